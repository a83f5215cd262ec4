package cardgame.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.sound.Sound;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The jobs of one running MIDlet, in the order a player meets them; Quit goes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

  static Game game;

  /**
   * The MIDlet starts once for the whole class, and each step carries on from the state the step
   * before left. Names sort as text, so a tenth step named step10 would run second.
   */
  @BeforeClass
  public static void startMidlet() {
    Emulator.start();
    game = Emulator.game;
  }

  static PlayerThread seat(int i) {
    return (PlayerThread) game.players.elementAt(i);
  }

  static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    // The alpha byte is masked off so pixels compare as RGB only.
    return rgb[0] & 0xffffff;
  }

  static Image render() {
    Image screen = Image.createImage(game.tableWidth, game.tableHeight);
    Big2.gameCanvas.paint(screen.getGraphics());
    return screen;
  }

  /** Whether the table shows the banner with the given text of labelTexts. */
  static boolean showsBanner(int label) {
    // Draws the expected banner on a blank image of the table's size. Only the 128 x 24 band from
    // y 52 to 75 is compared, so the table must be at least 128 wide and 76 high.
    Image banner = Image.createImage(game.tableWidth, game.tableHeight);
    Graphics g = banner.getGraphics();
    g.setColor(0xff);
    g.fillRect(0, 52, 128, 24);
    g.setColor(0xff0000);
    g.setFont(Game.smallMonoBoldFont);
    g.drawString(Game.labelTexts[label], 64, 64, Graphics.BOTTOM | Graphics.HCENTER);
    int[] expected = new int[128 * 24], shown = new int[128 * 24];
    banner.getRGB(expected, 0, 128, 0, 52, 128, 24);
    render().getRGB(shown, 0, 128, 0, 52, 128, 24);
    return Arrays.equals(expected, shown);
  }

  /**
   * Counts play calls and ignores the loop count, so a test can see whether a tone was asked for.
   */
  static class CountingSound extends Sound {
    int plays;

    CountingSound() {
      super(new byte[0], 1);
    }

    public void play(int loop) {
      plays++;
    }
  }

  @Test
  public void step1_theLogoShowsCentredThenTheOpeningScreen() throws Exception {
    Emulator.waitFor("the logo", 60000, () -> game.logoImage != null);
    assertEquals(Game.SCREEN_LOGO, game.screenState);
    Image screen = Image.createImage(game.tableWidth, game.tableHeight);
    // Draws the logo into a separate image so the check does not depend on when the screen
    // repaints.
    Big2.gameCanvas.drawLogo(screen.getGraphics());
    int logo = pixel(game.logoImage, 0, 0);
    // The 64 x 32 logo covers the centre of the 128 x 128 table, not the band above it.
    assertEquals(logo, pixel(screen, 64, 64));
    assertNotEquals(logo, pixel(screen, 64, 40));

    Emulator.waitFor("the opening screen", 60000, () -> game.screenState == Game.SCREEN_OPENING && game.openingImage != null);
    assertNotNull(GameThread.selectImage);

    // The host pauses and resumes the MIDlet, as the window does when it is minimised and restored:
    // the same game thread goes on.
    GameThread controller = Big2.controller;
    MIDletAccess host = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
    host.pauseApp();
    host.startApp();
    assertSame(controller, Big2.controller);
  }

  @Test
  public void step2_anyKeyDealsThirteenCardsToEachSeat() {
    // Any key will do; 9 is not a game action.
    Emulator.key(Canvas.KEY_NUM9);
    Emulator.waitFor("the Options menu", 60000, () -> game.screenState == Game.SCREEN_MENU);
    String[] names = {"Player", "East", "North", "West"};
    boolean[] dealt = new boolean[52];
    for (int i = 0; i < 4; i++) {
      assertEquals(names[i], seat(i).getPlayerName());
      CardHand hand = seat(i).handModel;
      assertEquals(13, hand.getCardCount());
      for (int j = 0; j < 13; j++) {
        // hashCode gives each card a distinct index from 0 to 51. The array catches a card dealt
        // twice across the seats, and the next check needs each hand to ascend strictly.
        int value = hand.getCard(j).hashCode();
        assertFalse(dealt[value]);
        dealt[value] = true;
        if (j > 0)
          assertTrue(hand.getCard(j - 1).hashCode() < value);
      }
    }
    // The holder of the 3 of diamonds is to play.
    assertEquals(0, seat(game.currentPlayer).handModel.getCard(0).hashCode());
  }

  @Test
  public void step3_theOptionsMenuMovesAndSwitchesLevelAndEffect() {
    assertEquals(0, game.optionIndex);
    Emulator.action(Canvas.UP);
    // UP from the first entry wraps to the last.
    assertEquals(5, game.optionIndex);
    Emulator.action(Canvas.DOWN);
    Emulator.action(Canvas.DOWN);
    assertEquals(1, game.optionIndex);
    // Level: Normal, then Hard, Easy, Hard, Easy, Normal
    assertEquals(1, game.level);
    Emulator.action(Canvas.RIGHT);
    assertEquals(2, game.level);
    Emulator.action(Canvas.RIGHT);
    assertEquals(0, game.level);
    Emulator.action(Canvas.LEFT);
    assertEquals(2, game.level);
    Emulator.action(Canvas.FIRE);
    assertEquals(0, game.level);
    // -6 is the left soft key.
    Emulator.key(-6);
    assertEquals(1, game.level);
    Emulator.action(Canvas.DOWN);
    Emulator.action(Canvas.LEFT);
    assertFalse(Game.soundEnabled);
    Emulator.action(Canvas.RIGHT);
    assertTrue(Game.soundEnabled);
    // Continue is skipped until a key has been pressed on the table.
    Emulator.action(Canvas.DOWN);
    // From 3, DOWN jumps to 5 and UP comes back to 3, so Continue is entry 4.
    assertEquals(3, game.optionIndex);
    Emulator.action(Canvas.DOWN);
    assertEquals(5, game.optionIndex);
    Emulator.action(Canvas.UP);
    assertEquals(3, game.optionIndex);
  }

  @Test
  public void step4_tonesPlayOnlyWithEffectOn() {
    CountingSound tone = new CountingSound();
    // The game thread's tone is swapped for a counter. Moving the cursor beeps once. Turning
    // Effect off still beeps, and turning it back on does not.
    game.controller.selectSound = tone;
    Emulator.action(Canvas.UP);
    assertEquals(Game.OPTION_EFFECT, game.optionIndex);
    assertEquals(1, tone.plays);
    Emulator.action(Canvas.LEFT);
    assertEquals(2, tone.plays);
    assertFalse(Game.soundEnabled);
    Emulator.action(Canvas.RIGHT);
    assertEquals(2, tone.plays);
    assertTrue(Game.soundEnabled);
  }

  @Test
  public void step5_theHelpScrollsAndReturnsToTheMenu() {
    Emulator.choose(Game.OPTION_INTRODUCTION);
    assertEquals(Game.SCREEN_HELP, game.screenState);
    Emulator.action(Canvas.UP);
    // UP on the first help line stays there. DOWN stops at the last line, however often it is
    // pressed.
    assertEquals(0, game.helpLine);
    Emulator.action(Canvas.DOWN);
    Emulator.action(Canvas.DOWN);
    Emulator.action(Canvas.UP);
    assertEquals(1, game.helpLine);
    for (int i = 0; i < game.helpTexts.length; i++)
      Emulator.action(Canvas.DOWN);
    assertEquals(game.helpTexts.length - 1, game.helpLine);
    // -7 is the right soft key.
    Emulator.key(-7);
    assertEquals(Game.SCREEN_MENU, game.screenState);
  }

  @Test
  public void step6_theHumanOpensWithTheThreeOfDiamondsAndFollowsByTheRules() {
    Emulator.choose(Game.OPTION_START);
    assertEquals(Game.SCREEN_TABLE, game.screenState);
    // Start deals anew; it is taken again from the table until the human holds the 3 of diamonds.
    for (int deal = 0; seat(0).handModel.getCard(0).hashCode() != 0; deal++) {
      // Each pass redeals, and 60 deals bound the wait for the 3 of diamonds to land in seat 0.
      assertTrue(deal < 60);
      Emulator.waitForHumanTurn();
      Emulator.key(-7);
      assertEquals(Game.SCREEN_MENU, game.screenState);
      assertEquals(Game.OPTION_CONTINUE, game.optionIndex);
      // From Continue, UP moves to Start.
      Emulator.action(Canvas.UP);
      Emulator.action(Canvas.FIRE);
    }
    Emulator.waitForHumanTurn();
    ComputerPlayer hand = seat(0).handModel;
    Card last = hand.getCard(12);
    // Continue returns to the same table.
    Emulator.key(-7);
    Emulator.action(Canvas.FIRE);
    assertEquals(Game.SCREEN_TABLE, game.screenState);
    // The same Card object shows the hand was kept, not dealt again.
    assertSame(last, hand.getCard(12));

    // No pass on the opening play.
    Emulator.play();
    // A refused play leaves playResult at 0 and the turn with the human.
    assertEquals(0, game.playResult);
    assertTrue(Emulator.humanTurn());
    // The cursor wraps; UP selects the card under it, DOWN unselects it.
    Emulator.action(Canvas.LEFT);
    assertEquals(12, game.cursorPosition);
    Emulator.action(Canvas.UP);
    assertTrue(last.selected);
    Emulator.action(Canvas.DOWN);
    assertFalse(last.selected);
    Emulator.action(Canvas.UP);
    // "Diamond 3 Please": a single without the 3 of diamonds is refused.
    Emulator.play();
    assertTrue(showsBanner(3));
    assertEquals(13, hand.getCardCount());
    assertTrue(last.selected);
    // "Invalid Play": the 3 of diamonds and a card of another rank are no combination.
    Emulator.action(Canvas.RIGHT);
    // RIGHT from 12 wraps to 0.
    assertEquals(0, game.cursorPosition);
    Emulator.action(Canvas.UP);
    Emulator.play();
    assertEquals(0, game.playResult);
    assertEquals(13, hand.getCardCount());
    Emulator.action(Canvas.LEFT);
    Emulator.action(Canvas.DOWN);
    assertFalse(last.selected);

    // 1 sorts the hand by suit, 3 by rank.
    Emulator.key(Canvas.KEY_NUM1);
    for (int i = 1; i < 13; i++)
      assertTrue(hand.getCard(i - 1).getSuit() <= hand.getCard(i).getSuit());
    // After sorting by rank the lowest card, the 3 of diamonds, is at index 0 again.
    Emulator.key(Canvas.KEY_NUM3);
    for (int i = 1; i < 13; i++)
      assertTrue(hand.getCard(i - 1).hashCode() < hand.getCard(i).hashCode());

    // The raised 3 of diamonds is drawn over the table.
    Image screen = render();
    assertEquals(pixel(game.tableImage, 0, 0), pixel(screen, 2, 100));
    assertEquals(pixel(game.cardsImage, 0, 0), pixel(screen, 2, 110));

    Card three = hand.getCard(0);
    Emulator.handOn();
    assertEquals(12, hand.getCardCount());
    assertArrayEquals(new Card[] {three}, game.playedCombos[0]);

    // Each computer passes or beats the table; the human sees the last play.
    Emulator.waitForHumanTurn();
    Card[] table = {three};
    for (int i = 1; i < 4; i++) {
      Card[] play = game.playedCombos[i];
      if (play != null) {
        // compareHands gets copies because classifying may sort the cards or change an ace's rank
        // for a while.
        assertEquals(1, HandRanker.compareHands(play.clone(), table.clone()));
        table = play;
      }
      // Each computer has played at most once since the opening, so it holds 13 cards minus its
      // play.
      assertEquals(13 - (play == null ? 0 : play.length), seat(i).getCardsLeft());
      assertEquals(seat(i).getCardsLeft(), seat(i).handModel.getCardCount());
    }
    // The human's candidates hold the play now on the table.
    assertArrayEquals(table, hand.candidates);

    // A follow must beat the table: the lowest card is played, or refused as "Too Small".
    Card lowest = hand.getCard(0);
    Emulator.action(Canvas.UP);
    if (lowest.compareValue(table[0]) > 0) {
      Emulator.handOn();
      assertArrayEquals(new Card[] {lowest}, game.playedCombos[0]);
      Emulator.waitForHumanTurn();
    } else {
      Emulator.play();
      assertTrue(showsBanner(5));
      assertSame(lowest, hand.getCard(0));
      Emulator.action(Canvas.DOWN);
    }
    // FIRE with nothing selected passes.
    int cards = hand.getCardCount();
    Emulator.handOn();
    assertNull(game.playedCombos[0]);
    assertEquals(cards, hand.getCardCount());
  }

  @Test
  public void step7_theFirstOutWinsWhatTheLosersPayAndLeadsTheNextHand() {
    // The human passes until a computer player is out of cards.
    Emulator.waitFor("the end of the round", 600000, () -> {
      if (Emulator.humanTurn())
        Emulator.handOn();
      return game.screenState == Game.SCREEN_SCORES;
    });
    Emulator.waitFor("the score screen", 60000, () -> game.faceImage != null);
    int winner = 0;
    while (seat(winner).getCardsLeft() != 0)
      winner++;
    assertSame(game.winner, seat(winner));
    int sum = 0;
    for (int i = 0; i < 4; i++) {
      int left = seat(i).getCardsLeft();
      // A loser pays per card left: up to 9 at face value, 10 to 12 double, and 13 triple. For
      // example, 11 cards pay 22.
      int pays = left <= 9 ? left : left <= 12 ? left * 2 : left * 3;
      if (i != winner)
        assertEquals(-pays, game.playerWins[i]);
      // The base score stays 500 in this first round. The winner collects what the losers pay, so
      // the wins sum to 0.
      assertEquals(500, game.playerScores[i]);
      assertEquals(500 + game.playerWins[i], game.playerTotals[i]);
      assertEquals(game.playerTotals[i], seat(i).getPoints());
      sum += game.playerWins[i];
    }
    assertEquals(0, sum);

    // A key deals the next hand, which the winner leads.
    Emulator.action(Canvas.FIRE);
    Emulator.waitForHumanTurn();
    assertEquals(13, seat(0).handModel.getCardCount());
    assertEquals(winner, game.starter);
    assertTrue(game.playedCombos[winner].length > 0);
    // Seats 1 up to the winner come before the winner's lead and show an empty play. Seats after
    // it show null or a real play.
    for (int i = 1; i < 4; i++)
      assertEquals(i < winner, game.playedCombos[i] != null && game.playedCombos[i].length == 0);
  }

  @Test
  public void step8_quitEndsTheMidlet() {
    // -7 opens the menu with the cursor on Continue, and DOWN moves to Quit.
    Emulator.key(-7);
    Emulator.action(Canvas.DOWN);
    assertEquals(Game.OPTION_QUIT, game.optionIndex);
    Emulator.action(Canvas.FIRE);
    assertNull(Big2.instance);
  }
}
