/*
 * Runs the deck's own main and checks, without starting the emulator, that constructing Game picks
 * its label texts from the microedition.locale property.
 */
package cardgame.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The jobs that run without the device. */
public class OffDeviceTest {

  @Test
  public void deckMainShufflesDealsSelectsAndPlays() {
    Deck.main(new String[0]);
  }

  @Test
  public void theLocaleChoosesTheTexts() {
    // English first: the Chinese texts replace the static English ones for good.
    System.clearProperty("microedition.locale");
    new Game();
    assertEquals("Press Any Key", Game.labelTexts[0]);
    System.setProperty("microedition.locale", "en-US");
    new Game();
    assertEquals("Press Any Key", Game.labelTexts[0]);
    for (String locale : new String[] {"zh-HK", "zh-TW", "zh"}) {
      // Clearing the label makes each new Game set it again, so a pass can't rest on the previous
      // locale's text.
      Game.labelTexts[0] = null;
      System.setProperty("microedition.locale", locale);
      new Game();
      assertEquals(locale, "\u6309\u4efb\u4f55\u9375\u958b\u59cb", Game.labelTexts[0]);
    }
    // zh-CN gets a text of its own, unlike the one zh-HK, zh-TW and zh share.
    System.setProperty("microedition.locale", "zh-CN");
    new Game();
    assertEquals("\u6309\u4efb\u4f55\u952e\u5f00\u59cb", Game.labelTexts[0]);
  }
}
