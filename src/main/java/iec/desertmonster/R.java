package iec.desertmonster;

public final class R
{
    public static final class attr
    {
    }
    public static final class drawable
    {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id
    {
        public static final int MainCanvas=0x7f060000;
    }
    public static final class layout
    {
        public static final int main=0x7f030000;
    }
    public static final class raw
    {
        public static final int bubbling=0x7f040000;
        public static final int click=0x7f040001;
        public static final int connect=0x7f040002;
        public static final int dessetmonster=0x7f040003;
        public static final int fire=0x7f040004;
        public static final int lose=0x7f040005;
        public static final int win=0x7f040006;
    }
    public static final class string
    {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
