/*
 * Starts a MIDlet of its own and, on the human's turn, toggles pause with the left soft key.
 */
package cardgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PauseTest {

  @Test
  public void theLeftSoftKeyPausesAndResumesAndTheRightOneQuits() {
    Emulator.start();
    Emulator.startTable();
    Emulator.waitForHumanTurn();
    Emulator.key(-6);
    assertEquals(Game.SCREEN_PAUSE, Emulator.game.screenState);
    Emulator.key(-6);
    assertEquals(Game.SCREEN_TABLE, Emulator.game.screenState);
    // Pauses again, so the right soft key quits from the pause screen.
    Emulator.key(-6);
    Emulator.key(-7);
    assertNull(Big2.instance);
  }
}
