package iec.desertmonster;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
