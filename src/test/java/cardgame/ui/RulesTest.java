package cardgame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on. Suits: 0 diamonds, 1 clubs, 2 hearts, 3 spades; ace 14, two 15. */
public class RulesTest {

  static Card c(int rank, int suit) {
    return new Card(rank, suit);
  }

  static Card[] cards(Card... cards) {
    return cards;
  }

  static int classify(Card... cards) {
    return HandRanker.classify(cards);
  }

  /** The first 13 cards of an unshuffled deck: the four 3s, 4s and 5s, and the 6 of diamonds. */
  static Card[] lowHand() {
    // The 3 of diamonds is index 0 and the 4 of diamonds is index 4.
    return new Deck().drawHand();
  }

  /**
   * Type codes: 0 no combination, 1 single, 2 pair, 3 triple, 4 straight, 5 flush, 6 full house, 7
   * four of a kind with one more card, 8 straight flush.
   */
  @Test
  public void classifyNamesEachTypeAndRefusesTheRest() {
    assertEquals(1, classify(c(9, 2)));
    assertEquals(2, classify(c(9, 2), c(9, 0)));
    assertEquals(0, classify(c(9, 2), c(10, 0)));
    assertEquals(3, classify(c(9, 2), c(9, 0), c(9, 3)));
    assertEquals(4, classify(c(5, 0), c(6, 1), c(7, 2), c(8, 3), c(9, 0)));
    assertEquals(5, classify(c(3, 2), c(6, 2), c(9, 2), c(11, 2), c(13, 2)));
    assertEquals(6, classify(c(4, 0), c(4, 1), c(4, 2), c(12, 0), c(12, 3)));
    assertEquals(6, classify(c(4, 0), c(4, 1), c(12, 2), c(12, 0), c(12, 3)));
    assertEquals(7, classify(c(3, 3), c(8, 0), c(8, 1), c(8, 2), c(8, 3)));
    assertEquals(8, classify(c(5, 1), c(6, 1), c(7, 1), c(8, 1), c(9, 1)));
    // A-2-3-4-5 and 2-3-4-5-6 run; the ace is lifted back afterwards. J-Q-K-A-2 doesn't run.
    Card ace = c(14, 0);
    assertEquals(4, classify(ace, c(15, 1), c(3, 2), c(4, 3), c(5, 0)));
    // classify changes the ace's rank while it checks the straight and restores it afterwards.
    // Callers that must keep their cards untouched pass copies.
    assertEquals(14, ace.getRank());
    assertEquals(4, classify(c(15, 1), c(3, 2), c(4, 3), c(5, 0), c(6, 0)));
    assertEquals(0, classify(c(11, 0), c(12, 1), c(13, 2), c(14, 3), c(15, 0)));
    // Four of a kind alone is only 4 cards and needs a fifth to count.
    assertEquals(0, classify(c(8, 0), c(8, 1), c(8, 2), c(8, 3)));
    assertEquals(0, classify(c(5, 0), c(6, 1), c(7, 2), c(8, 3), c(9, 0), c(10, 0)));
  }

  @Test
  public void compareHandsRanksPlaysOfOneSize() {
    // Singles and pairs by their top card, the suit breaking a tie of ranks.
    assertEquals(1, HandRanker.compareHands(cards(c(10, 3)), cards(c(10, 2))));
    // The top cards are the 5 of clubs and the 5 of spades, and spades are higher.
    assertEquals(-1, HandRanker.compareHands(cards(c(5, 0), c(5, 1)), cards(c(5, 2), c(5, 3))));
    // The same five-card type by its top card: 2-3-4-5-6 over A-2-3-4-5.
    assertEquals(1, HandRanker.compareHands(cards(c(15, 1), c(3, 2), c(4, 3), c(5, 0), c(6, 0)),
        cards(c(14, 3), c(15, 2), c(3, 1), c(4, 0), c(5, 3))));
    // A full house by its triple, whichever end of the sorted hand the triple lies.
    assertEquals(1, HandRanker.compareHands(cards(c(4, 0), c(4, 1), c(12, 2), c(12, 0), c(12, 3)),
        cards(c(11, 0), c(11, 1), c(11, 2), c(13, 0), c(13, 3))));
    // A higher five-card type wins whatever its cards.
    assertEquals(1, HandRanker.compareHands(cards(c(3, 2), c(6, 2), c(9, 2), c(11, 2), c(13, 2)),
        cards(c(10, 0), c(11, 1), c(12, 2), c(13, 3), c(14, 0))));
    assertEquals(-1, HandRanker.compareHands(cards(c(10, 0), c(11, 1), c(12, 2), c(13, 3), c(14, 0)),
        cards(c(3, 2), c(6, 2), c(9, 2), c(11, 2), c(13, 2))));
    // Plays of different sizes, or one that is no combination, can't be compared.
    assertEquals(0, HandRanker.compareHands(cards(c(15, 3)), cards(c(3, 0), c(3, 1))));
    // 0 here means the plays cannot be compared, not that they tie. A non-pair and differing sizes
    // both give 0.
    assertEquals(0, HandRanker.compareHands(cards(c(15, 3), c(14, 3)), cards(c(3, 0), c(3, 1))));
  }

  @Test
  public void playSelectedKeepsTheOpeningAndFollowRules() {
    CardHand hand = new CardHand(0);
    hand.setHand(lowHand());
    // The opening needs the 3 of diamonds, in a combination; a refused play keeps its cards.
    hand.toggleSelect(4);
    assertNull(hand.playSelected(null));
    // The 3 and 4 of diamonds together are no combination.
    hand.toggleSelect(0);
    assertNull(hand.playSelected(null));
    assertEquals(13, hand.getCardCount());
    hand.toggleSelect(4);
    Card[] opening = hand.playSelected(null);
    assertEquals(1, opening.length);
    assertEquals(0, opening[0].hashCode());
    assertEquals(12, hand.getCardCount());
    // A follow must beat the table: the 3 of clubs loses to the 3 of hearts, beats the 3 of diamonds.
    hand.toggleSelect(0);
    assertNull(hand.playSelected(cards(c(3, 2))));
    assertEquals(12, hand.getCardCount());
    assertEquals(1, hand.playSelected(cards(c(3, 0)))[0].hashCode());
    assertEquals(11, hand.getCardCount());
  }

  @Test
  public void sortBySuitOrdersDiamondsClubsHeartsSpadesEachByRank() {
    CardHand hand = new CardHand(0);
    Deck deck = new Deck();
    deck.shuffle();
    hand.setHand(deck.drawHand());
    hand.sortBySuit();
    assertEquals(13, hand.getCardCount());
    for (int i = 1; i < 13; i++) {
      Card before = hand.getCard(i - 1), after = hand.getCard(i);
      assertTrue(before.getSuit() < after.getSuit()
          || before.getSuit() == after.getSuit() && before.getRank() < after.getRank());
    }
  }

  @Test
  public void pointsScaleWithTheCardsLeftAndPassFromLoserToWinner() {
    PlayerThread winner = new PlayerThread();
    PlayerThread loser = new PlayerThread();
    assertEquals(9, loser.pointValue(9));
    // With 10 cards left, 10 is doubled to 20. With 13 cards left, 13 is tripled to 39.
    assertEquals(20, loser.pointValue(10));
    assertEquals(39, loser.pointValue(13));
    // 11 cards are worth 22, which moves both players away from their start of 500.
    winner.applyPenalty(0, 11);
    loser.applyPenalty(11, 0);
    assertEquals(522, winner.getPoints());
    assertEquals(478, loser.getPoints());
  }

  /** Calls the strategy of one level: 0 easy, 1 normal, 2 hard. */
  static Card[] choose(ComputerPlayer player, int level, Card[] table) {
    return level == 0 ? player.chooseHandEasy(table)
        : level == 1 ? player.chooseHandNormal(table) : player.chooseHandHard(table);
  }

  @Test
  public void eachStrategyOpensWithTheThreeOfDiamondsAndFollowsWithABeatingPlayOrPasses() {
    for (int level = 0; level < 3; level++) {
      ComputerPlayer opener = new ComputerPlayer();
      opener.setHand(lowHand());
      Card[] opening = choose(opener, level, null);
      assertTrue(HandRanker.classify(opening.clone()) != 0);
      assertEquals(0, opening[0].hashCode());

      // Each follow beats the table; nothing in the hand beats the 2 of spades.
      ComputerPlayer follower = new ComputerPlayer();
      follower.setHand(lowHand());
      // Without this the follower would still be bound to the opening rule.
      follower.setFirstTurn(false);
      Card[] follow = choose(follower, level, cards(c(4, 3)));
      assertTrue(follow == null || HandRanker.compareHands(follow.clone(), cards(c(4, 3))) == 1);
      // The 2 of spades is the highest single, so every level passes with null.
      assertNull(choose(follower, level, cards(c(15, 3))));
    }
  }

  @Test
  public void easyAndNormalBeatAFourOfAKindWithAHigherOne() {
    // The four 3s with a fifth card. lowHand also holds the four 4s and the four 5s, so a higher
    // four of a kind is always there to play.
    Card[] threes = cards(c(3, 0), c(3, 1), c(3, 2), c(3, 3), c(6, 1));
    for (int level = 0; level < 2; level++) {
      ComputerPlayer follower = new ComputerPlayer();
      follower.setHand(lowHand());
      follower.setFirstTurn(false);
      Card[] follow = choose(follower, level, threes.clone());
      assertEquals(7, HandRanker.classify(follow.clone()));
      assertEquals(1, HandRanker.compareHands(follow.clone(), threes.clone()));
    }
  }

  @Test
  public void aPlayerToldToDiscardLeadsItsHighestCard() {
    ComputerPlayer player = new ComputerPlayer();
    // The hand vector is filled directly with four singles, bypassing setHand.
    player.hand.removeAllElements();
    Card[] singles = {c(3, 0), c(5, 1), c(8, 2), c(11, 3)};
    for (int i = 0; i < singles.length; i++)
      player.hand.addElement(singles[i]);
    player.setFirstTurn(false);
    // With no table and no free lead, the easy level leads the lowest card. After setLeadingFree
    // it leads the highest.
    assertEquals(singles[0], player.chooseHandEasy(null)[0]);
    player.setLeadingFree();
    assertEquals(singles[3], player.chooseHandEasy(null)[0]);
  }
}
