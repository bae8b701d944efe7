/*
 * Holds the English text for labels, the about screen, the help screen and the orientation
 * warning.
 */
package iec.desertmonster;

public class SetLanguage {
    String name = "NAME";
    String score = "SCORE";

    /**
     * Built when an instance is created, using GameMID.gm's version name, so GameMID.gm must be
     * set first; lines are split with \n.
     */
    String aboutStr = "Dessert Monster v" + GameMID.gm.getVersionName() + "\n" +
            "Mobile Game\n" +
            "Copyright, 2015\n" +
            "Sample Games Studio\n" +
            "www.gamestudio.example" + "\n" +
            "All rights reserved." + "\n" +
            "For feedback:\n" +
            "feedback@gamestudio.example\n";

    /**
     * A single string, with \n separating its paragraphs.
     */
    String helpStr =
            "Can anyone or anything seriously get enough of mouth watering desserts? Well, our Dessert Monster surely can't! Help keep our Dessert Monster happy by feeding it the goods in threes! Have fun with this colourful delicious game!\n" +
                    "\n" + "Instructions:\n" + "Align 3 of the same Dessert in a row to make them disappear, within the designated timeframe. Time left is indicated by the time bar at top of the screen.\n" +
                    "\n" + "Controls\n" + "Select the desired Dessert with the Fire button, and potentially swop it with the neighbouring Dessert with the Up(2), Down(8), Left(4), Right(6) keys. For touch phones, just swipe the desired Dessert up, down, left, right.";
    String vScreenTip = "This game doesn’t support horizontal screen mode, please change to vertical screen mode.";

}
