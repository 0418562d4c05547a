/**
 * Returns to the menu, zeroes lives and all four skill charges, resets the map to one ball and the
 * level index to -1, then saves this cleared progress.
 */
final class NewGameAction implements Command {

    NewGameAction(Player2 player) {
    }

    public void execute() {
        GameCanvas.menuScreen.activate();
        GameCanvas.menuScreen.reset();

        Player2.lives = 0;
        Player2.paralyzeCharges = 0;
        Player2.bombCharges = 0;
        Player2.growthCharges = 0;
        Player2.invisCharges = 0;
        MapScreen.ballCount = 1;

        GameWorld.levelIndex = -1;
        GameWorld.reversing = true;
        GameWorld.saveProgress();
    }
}
