package cardgame.ui;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/** Starts Big2 in MicroEmulator's headless host and presses its keys as a player does. */
class Emulator {

  interface Condition {
    boolean holds();
  }

  static Game game;

  static void start() {
    Thread host = new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "cardgame.ui.Big2"}));
    // A daemon thread, so a host still running never keeps the test JVM from exiting.
    host.setDaemon(true);
    host.start();
    // Big2's static fields build a Canvas, which needs the device.
    waitFor("the device", 60000, () -> DeviceFactory.getDevice() != null);
    // startApp has run once the game thread exists and is alive. Later waits read the game through
    // the static field below.
    waitFor("startApp", 60000, () -> Big2.game.controller != null && Big2.game.controller.isAlive());
    game = Big2.game;
  }

  /**
   * Polls every 20 ms and fails with the given description once ms have passed. A condition that
   * already holds returns at once.
   */
  static void waitFor(String what, long ms, Condition condition) {
    long end = System.currentTimeMillis() + ms;
    while (!condition.holds()) {
      if (System.currentTimeMillis() > end)
        fail("timed out waiting for " + what);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /** Whether the table waits for the human's keys. */
  static boolean humanTurn() {
    // Seat 0 is the human. A play the game thread has not checked yet still counts as the human's
    // turn being over.
    return game.screenState == Game.SCREEN_TABLE && game.winner == null
        && game.currentPlayer % 4 == 0 && !game.turnDone && !game.playRequested;
  }

  static void waitForHumanTurn() {
    waitFor("the human's turn", 120000, Emulator::humanTurn);
  }

  /** Deals from the opening screen and takes Start in the Options menu. */
  static void startTable() {
    waitFor("the opening screen", 60000, () -> game.screenState == Game.SCREEN_OPENING);
    action(Canvas.FIRE);
    waitFor("the Options menu", 60000, () -> game.screenState == Game.SCREEN_MENU);
    choose(Game.OPTION_START);
  }

  /** Moves the Options menu's cursor down to an entry and takes it with FIRE. */
  static void choose(int option) {
    // The entry must be one the cursor can stop on. Continue is skipped before a key is pressed on
    // the table, and choosing it then would loop here forever.
    while (game.optionIndex != option)
      action(Canvas.DOWN);
    action(Canvas.FIRE);
  }

  /** Presses FIRE on the table and waits until the game thread has checked the play. */
  static void play() {
    action(Canvas.FIRE);
    waitFor("the play to be checked", 60000, () -> !game.playRequested);
  }

  /** Plays or passes with FIRE and waits until the turn goes on to the next seat. */
  static void handOn() {
    play();
    waitFor("the next seat's turn", 60000, () -> game.turnDone || game.currentPlayer % 4 != 0);
  }

  static void key(int keyCode) {
    // Runs the key handler on the calling test thread, so a change it makes directly can be
    // asserted right after.
    Big2.gameCanvas.keyPressed(keyCode);
  }

  /** Presses the key of a game action: Canvas.UP, DOWN, LEFT, RIGHT or FIRE. */
  static void action(int gameAction) {
    // getKeyCode maps the game action to the device's own key code.
    key(Big2.gameCanvas.getKeyCode(gameAction));
  }
}
