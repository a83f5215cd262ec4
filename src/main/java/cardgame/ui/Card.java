/*
 * Models one playing card as a rank, a suit and a combined value in which the 3 of diamonds is 0
 * and a high two of spades is 51. Ace and two can sit low (ranks 1 and 2) or high (14 and 15), and
 * toggleAce moves between the two. The value is also the hash code and the equality key, so
 * collections match cards by rank and suit rather than by instance. Each card also carries a
 * public selected flag, a mark and nine boolean flags.
 */
package cardgame.ui;

public class Card extends Constants {
    /**
     * Ranks 3 to 13 are the plain and face cards; ace and two are either 1 and 2 or 14 and 15; -1
     * means unset.
     */
    private int rank = -1;
    private int suit = -1;
    /**
     * Orders cards with suit as the tiebreak within a rank: (rank - 3) * 4 + suit. It stays in
     * 0..51 only while the rank is 3 to 15.
     */
    private int value = -1;
    private int mark = -1;
    public boolean selected = false;
    /**
     * Nine flags indexed 0 to 8; any other index throws ArrayIndexOutOfBoundsException.
     */
    private boolean[] flags = new boolean[]{false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false,
                                            false};

    public Card(int rank, int suit) {
        this.rank = rank;
        this.suit = suit;
        // Example: the king of hearts, rank 13 and suit 2, gives (13 - 3) * 4 + 2 = 42.
        value = (rank - 3) * 4 + suit;
    }

    public Card(int value) {
        // Inverts the value formula; for example, value 51 gives rank 15 and suit 3, the high two
        // of spades.
        this.rank = value/4 + 3;
        this.suit = value%4;
        this.value = value;
    }

    /**
     * All fields stay -1, so every blank card equals every other blank card.
     */
    public Card() {

    }

    public int getRank() {
        return rank;
    }

    public String getRankName() {
        String rankName = "";
        switch (rank) {
            case 1:
                rankName = "ace";
                break;
            case 11:
                rankName = "jack";
                break;
            case 12:
                rankName = "queen";
                break;
            case 13:
                rankName = "king";
                break;
            case 14:
                rankName = "ace";
                break;
            case 2:
                rankName = "2";
                break;
            case 15:
                rankName = "2";
                break;
            default:
                rankName = "" + rank;
                break;
        }
        return rankName;
    }

    public int getSuit() {
        return suit;
    }

    public String getSuitName() {
        String suitName = "";
        switch (suit) {
            case 0:
                suitName = "diamonds";
                break;
            case 1:
                suitName = "clubs";
                break;
            case 2:
                suitName = "hearts";
                break;
            case 3:
                suitName = "spades";
                break;
            default:
                suitName = "ERROR";
                break;
        }
        return suitName;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }


    public void toggleAce(int sign) {
        if (sign == 1) {
            if (rank == 1)
                rank = 14;
            else if (rank == 2)
                rank = 15;
        }
        else if (sign == -1) {
            if (rank == 14)
                rank = 1;
            if (rank == 15)
                rank = 2;
        }
        // A rank left at 1 or 2 gives a negative value; for example, an ace of spades at rank 1
        // gives (1 - 3) * 4 + 3 = -5.
        value = (rank - 3) * 4 + suit;
    }

    public String toString() {
        char r, s;
        String rk = null;
        r = getRankName().charAt(0);
        s = getSuitName().charAt(0);
        r = Character.toUpperCase(r);
        s = Character.toUpperCase(s);
        // Only "10" has a rank name that starts with '1', and it takes two characters, so both
        // branches yield six characters, such as "10 S  " and " K H  ".
        if (r == '1') rk = "10 " + s + "  ";
        else
            rk = " " + r + " " + s + "  ";
        return rk;
    }

    public void validateNames() {
        char r, s;
        r = getRankName().charAt(0);
        s = getSuitName().charAt(0);
        r = Character.toUpperCase(r);
        s = Character.toUpperCase(s);
    }

    /**
     Compares card values: -1 if lower, 1 if higher, 0 if equal.
     */

    public int compareValue(Object o) {
        // The other card's hashCode is its value; a non-Card argument throws ClassCastException.
        return value < ((Card)o).hashCode() ? -1 : value > ((Card)o).hashCode() ? 1 : 0;
    }

    public boolean equals(Object o) {
        // Two distinct Card objects with the same rank and suit are equal.
        return (  o instanceof Card && value == ((Card)o).hashCode()  );
    }

    public int hashCode() {
        return value;
    }

    public void setFlag(int num) {
        flags[num] = true;
    }

    public void clearFlags() {
        for (int c = 0; flags != null && c < flags.length; c++)
            flags[c] = false;
    }
    public boolean isFlag(int num) {
        return flags[num];
    }

    /**
     * Returns the highest set index, and also 0 when no flag is set, so that case cannot be told
     * apart from flag 0 alone.
     */
    public int highestFlag() {
        int i = 0;
        for (int c = 0; c < flags.length; c++)
            if (flags[c] == true)
                i = c;
        return i;
    }

    /**
     * Reports the high form of ace and two without changing rank or value.
     */
    public int getHighRank() {
        if (rank == 1) return 14;
        if (rank == 2) return 15;
        return rank;
    }

}
