/*
 * Classifies a hand of one, two, three or five cards into a numbered type and compares two hands
 * of equal size. classify sorts the cards and tests rank and suit runs with matchesPattern. For
 * five cards it checks straights twice: once with normal ace ranking and once with the ace toggled
 * below two. compareHands classifies both hands and lets the higher five-card type win; for equal
 * types it compares one chosen card position, walking down the cards for flushes. Any exception
 * while classifying yields type 0, which compareHands treats as not comparable.
 */
package cardgame.ui;

/**
 * Classifies and compares hands of cards.
 */
public class HandRanker extends Constants {

  // Checks whether the cards from lo to hi share one rank (pat 1) or one
  // suit (pat 2).
  private static boolean matchesPattern(Card poker_hand[], int lo, int hi, int pat) {
    // The range is inclusive and every card is checked against the one at lo, so lo 0 and hi 1
    // tests a pair.
    if (pat == 1) {
      for (int i = lo; i <= hi; i++) {
        if (poker_hand[lo].getRank() != poker_hand[i].getRank()) {
          return false;
        }
      }
      return true;
    }
    if (pat == 2) {
      for (int i = lo; i <= hi; i++) {
        if (poker_hand == null || poker_hand.length < i || poker_hand[lo].getSuit() != poker_hand[i].getSuit()) {
          return false;
        }
      }
      return true;
    }
    // Any pattern code other than 1 or 2 never matches.
    return false;
  }

  // Returns the hand type: 1 single, 2 pair, 3 triple, 4 straight, 5 flush,
  // 6 full house, 7 four of a kind, 8 straight flush, 0 if none.
  public static int classify(Card poker_holder[]) {
    Card poker_hand[] = null;
    int retVal = 0;
    try {

      // sort.

      poker_hand = Game.sortCards(poker_holder);

      // Lengths other than 1, 2, 3 and 5 keep type 0, so a four-card selection is never a valid
      // hand.
      switch (poker_hand.length) {
        case 1:
          retVal = 1;
          break;

        case 2:
          if (HandRanker.matchesPattern(poker_hand, 0, 2 - 1, 1)) {
            retVal = 2;
          }
          break;

        case 3:
          if (HandRanker.matchesPattern(poker_hand, 0, 3 - 1, 1)) {
            retVal = 3;
          }
          break;

        case 5:

          // try straight flush.

          boolean isWhole = true;
          boolean isFlush = HandRanker.matchesPattern(poker_hand, 0, 5 - 1, 2);
          // Ranks must climb by exactly one at each step of the sorted hand, so ranks 4,5,6,7,8
          // count as a straight.
          for (int i = 0; i <= 5 - 2; i++) {
            if (poker_hand[i + 1].getRank() - poker_hand[i].getRank() != 1) {
              isWhole = false;
            }
          }

          // also accept A2345.

          for (int i = 0; i < 5; i++) {
            // Ace ranks are toggled down, the hand is re-sorted and checked again so that
            // A,2,3,4,5 also passes; the toggle is undone right after so the cards keep their
            // usual ranking.
            poker_hand[i].toggleAce(-1); // considered A is BEFORE 2
          }
          Card eh[] = Game.sortCards(poker_hand);
          boolean isAlt = true;
          for (int i = 0; i <= 5 - 2; i++) {
            if (eh[i + 1].getRank() - eh[i].getRank() != 1) {
              isAlt = false;
            }
          }
          if (isAlt) {
            isWhole = true;
          }
          for (int i = 0; i < 5; i++) {
            eh[i].toggleAce(1); // restore ace ranking.
          }

          // re-sort unless the hand is A2345

          if (!isAlt) {
            // The A,2,3,4,5 order keeps the ace first; any other hand is re-sorted under the
            // restored ranks.
            eh = Game.sortCards(eh);
          }
          // A hand whose first card has rank 11 after that sort is not taken as a straight.
          if (eh[0].getRank() == 11) {
            isWhole = false;
          }
          poker_hand = eh;

          if (isWhole && isFlush) {
            retVal = 8;
            break;
          }

          // try four of kind

          if (HandRanker.matchesPattern(poker_hand, 0, 4 - 1, 1)) {
            retVal = 7;
            break;
          }
          // Four of a kind in positions 1 to 4 is rotated so the odd card ends last, e.g.
          // 3,9,9,9,9 becomes 9,9,9,9,3.
          if (HandRanker.matchesPattern(poker_hand, 1, 5 - 1, 1)) {
            retVal = 7;
            // move the odd card to the end
            Card eh2 = poker_hand[0];
            for (int i = 0; i < 5 - 1; i++) {
              poker_hand[i] = poker_hand[i + 1];
            }
            poker_hand[5 - 1] = eh2;
            break;
          }

          // try full house

          if (HandRanker.matchesPattern(poker_hand, 0, 3 - 1, 1) && HandRanker.matchesPattern(poker_hand, 3, 5 - 1, 1)) {
            retVal = 6;
            break;
          }
          // A pair-first full house is rearranged triple-first, e.g. 3,3,7,7,7 becomes 7,7,7,3,3.
          if (HandRanker.matchesPattern(poker_hand, 0, 2 - 1, 1) && HandRanker.matchesPattern(poker_hand, 2, 5 - 1, 1)) {
            retVal = 6;
            // move the pair to the end
            Card eh2 = poker_hand[0];
            Card eh3 = poker_hand[1];
            for (int i = 0; i < 5 - 2; i++) {
              poker_hand[i] = poker_hand[i + 2];
            }
            poker_hand[5 - 2] = eh2;
            poker_hand[5 - 1] = eh3;
            break;
          }

          // try flush

          if (isFlush) {
            retVal = 5;
            break;
          }

          // try straight

          if (isWhole) {
            retVal = 4;
            break;
          }

          break;
      } /* End of switch-main */

    } catch (Exception ignore) {
      // for safety.

      retVal = 0;
    }

    return retVal;
  }

  // Compares two hands of the same size; 0 when they cannot be compared.
  public static int compareHands(Card hand1[], Card hand2[]) {
    // Hands of different sizes are never comparable, e.g. a pair against a triple returns 0.
    if (hand1.length != hand2.length) {
      return 0;
    }
    int c1 = HandRanker.classify(hand1);
    int c2 = HandRanker.classify(hand2);

    if (c1 == 0 || c2 == 0) {
      return 0;
    }

    // Equal-size hands can only differ in type among the five-card types 4 to 8, where the higher
    // type wins, e.g. a full house (6) against a flush (5) returns 1.
    if (c1 > c2) {
      return c2 < 4 ? 0 : 1;
    }

    if (c2 > c1) {
      return c1 < 4 ? 0 : -1;
    }

    int decide = 0;

    // Equal types are settled by compareValue on one position; in a sorted five-card hand index 2
    // always lies in a full house's triple and index 3 in the four of a kind, whichever end they
    // sit at.
    switch (c1) {
      case 1:
        decide = hand1[0].compareValue(hand2[0]);
        break;
      case 2:
        decide = hand1[1].compareValue(hand2[1]);
        break;

      case 3:
        decide = hand1[2].compareValue(hand2[2]);
        break;

      case 4:
      case 8:
        decide = hand1[4].compareValue(hand2[4]);
        break;

      // Flushes compare from index 4 downward while ranks tie; if all five ranks tie, the result
      // falls back to comparing index 4 again.
      case 5:
        decide = hand1[4].compareValue(hand2[4]);
        if (hand1[4].getRank() == hand2[4].getRank()) {
          decide = hand1[3].compareValue(hand2[3]);
          if (hand1[3].getRank() == hand2[3].getRank()) {
            decide = hand1[2].compareValue(hand2[2]);
            if (hand1[2].getRank() == hand2[2].getRank()) {
              decide = hand1[1].compareValue(hand2[1]);
              if (hand1[1].getRank() == hand2[1].getRank()) {
                decide = hand1[0].compareValue(hand2[0]);
                if (hand1[0].getRank() == hand2[0].getRank()) {
                  decide = hand1[4].compareValue(hand2[4]);
                }
              }
            }
          }
        }
        break;

      case 6:
        decide = hand1[2].compareValue(hand2[2]);
        break;

      case 7:
        decide = hand1[3].compareValue(hand2[3]);
        break;

    }

    return decide;

  }

}
