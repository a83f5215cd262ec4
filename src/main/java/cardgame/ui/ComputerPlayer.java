/*
 * Chooses which cards a computer player puts down each turn in a Big Two game. A caller deals with
 * setHand, may call setLeadingFree, stores the play to beat with setCandidates, and then calls
 * choosePlay. choosePlay passes candidates to the easy, normal or hard strategy and removes
 * whatever that strategy returns from the hand. Every strategy first calls classifyHands, which
 * rebuilds handsByType (singles, pairs, triples and five-card hands, indexed by type number 1 to
 * 8) and marks each card with the types it belongs to. The strategies read those lists and flags
 * to lead or to answer the table play. The hard strategy gates most of its choices on random draws
 * whose thresholds loosen as its turn counters grow.
 */
package cardgame.ui;

import java.util.Vector;

/**
 * Computer-controlled player for the Big Two card game.
 * Picks its play with one of three strategies: easy, normal and hard.
 */
public class ComputerPlayer extends CardHand {
    // When set, the player plays its highest cards instead of holding them back
    private boolean leadingFree=false;
    // Combinations found in the hand, indexed by hand type (1 single ... 8)
    private Vector[] handsByType=new Vector[9];
    // Cards on the table that the next play has to beat; null when leading
    public Card[] candidates=null;
    // Grows with every turn; raises the chance of playing a good combination
    private int aggressionBonus=0;
    // Grows with every turn; raises the chance of playing a combination anyway
    private int riskBonus=0;
    /**
     * Gives each of the nine type slots its own Vector. classifyHands calls removeAllElements on
     * every slot, and that call would throw on a null entry.
     */
    public ComputerPlayer()
    {
        for (int i=0;i<handsByType.length;i++)
        {
            handsByType[i]=new Vector();
        }
    }
    /**
     * Passes the cards to CardHand and resets every per-deal value. Both turn counters return to
     * zero, leadingFree is cleared and no table play is remembered, so the hard strategy starts
     * each deal at its most cautious thresholds.
     */
    public void setHand(Card[] cards)
    {
        super.setHand(cards);
        aggressionBonus=0;
        riskBonus=0;
        leadingFree=false;
        candidates=null;
    }
    /**
     * The flag stays set until the next setHand. While it is set, the easy and hard strategies
     * lead the single at the last index when they find nothing else, and the hard strategy also
     * relaxes its rules for holding back high pairs, triples and quads.
     */
    public void setLeadingFree()
    {
        leadingFree=true;
    }
    /**
     * Copies the cards one by one into a fresh array, so later changes to the caller's array do
     * not alter what this player has to beat.
     */
    public void setCandidates(Card[] cards)
    {
        // A null or empty array returns without touching candidates. Because choosePlay resets the
        // field to null after each turn, such a call leaves this player to lead.
        if (cards==null||cards.length==0)
        {
            return;
        }
        candidates=new Card[cards.length];
        for (int i=0;i<cards.length;i++)
        {
            candidates[i]=cards[i];
        }
    }
    /**
     * Picks a play for this turn and takes its cards out of the hand. The strategy depends on
     * Big2.game.level: 0 uses easy, 1 uses normal, and any other value uses hard. It
     * returns null when nothing is played. Candidates are cleared afterwards, so each turn has to
     * set them again.
     */
    public Card[] choosePlay()
    {
        // pick starts as null. If a strategy throws, the exception is caught and pick keeps that
        // value, so the caller gets the same result as when the strategy finds nothing to play.
        Card[] pick=null;
        try
        {
            // The strategy receives the current candidates: null means the player leads, and any
            // other array is the play it must beat.
            if (Big2.game.level==0)
            {
                pick=this.chooseHandEasy(candidates);
            }
            else if (Big2.game.level==1)
                pick=this.chooseHandNormal(candidates);
            else
                pick=this.chooseHandHard(candidates);
        }
        catch(Exception e){}
        // The returned cards are taken out of the hand through removeCard before returning, so the
        // next call to classifyHands only sees the cards still held.
        if (pick!=null)
            for (int i=0;i<pick.length;i++)
            {
                removeCard(pick[i]);
            }
        candidates=null;
        return pick;
    }
    /**
     * Rebuilds handsByType and every card's flags from the current hand. It must run before a
     * strategy reads either, because cards removed by earlier plays leave both stale. A card's
     * flags record which kinds of combination it belongs to, and highestFlag() later tells the
     * strategies how much a card is worth keeping. Singles, pairs and triples are found only among
     * neighbouring cards, while five-card hands come from a pruned search over increasing index
     * combinations.
     */
    protected void classifyHands()
    {
        // The lists and the flags are both cleared first, so nothing found for the previous hand
        // survives into this one.
        for (int i=0;i<handsByType.length;i++)
        {
            handsByType[i].removeAllElements();
        }
        for (int i=0;i<getCardCount();i++)
        {
            getCard(i).clearFlags();
        }
        // Each card becomes a single in hand order, so handsByType[1].elementAt(i) holds
        // getCard(i) and its size equals the card count. The strategies rely on this when they
        // index singles by card position or test handsByType[1].size() as the number of cards
        // left.
        for (int a=0;a<getCardCount();a++)
        {
            Card[] subSet={getCard(a)};
            handsByType[1].addElement(subSet);
            getCard(a).setFlag(1);
        }
        // Only adjacent positions are tested, so a pair is found only where its two cards sit next
        // to each other in the hand's order. HandRanker.classify must return 2 for the window to
        // count.
        for (int a=0;a<getCardCount()-1;a++)
        {
            Card[] subSet={getCard(a),getCard(a+1)};
            if (HandRanker.classify(subSet)==2)
            {
                handsByType[2].addElement(subSet);
                subSet[0].setFlag(2);
                subSet[1].setFlag(2);
            }
        }
        // Triples are windows of three consecutive cards that HandRanker.classify rates as 3. Card
        // 0 appears only in the window that starts at index 0, and windows are stored in order. So
        // when card 0 carries flag 3 or flag 2, elementAt(0) of that list is the triple or pair
        // that holds it.
        for (int a=0;a<getCardCount()-2;a++)
        {
            Card[] subSet={getCard(a),getCard(a+1),getCard(a+2)};
            if (HandRanker.classify(subSet)==3)
            {
                handsByType[3].addElement(subSet);
                for (int g=0;g<subSet.length;g++)
                    subSet[g].setFlag(3);
            }
        }
        // One array is reused by every level of the search. Each loop level overwrites only its
        // own slot, and a copy is made before anything is stored.
        Card[] subSet=new Card[5];
        for (int a=0;a<getCardCount()-4;a++)
        {
            // The four booleans record which five-card kinds the cards chosen so far can still
            // form. Each deeper loop stops as soon as all four are false, which prunes the search.
            subSet[0]=getCard(a);
            // pairPossibleA tracks a full house, pairPossibleB four of a kind;
            // the counts hold how many cards match the first and the other rank
            boolean flushPossible=true,straightPossible=true,pairPossibleA=true,pairPossibleB=true;
            int countA=1,otherCountA=0,countB=1,otherCountB=0;
            // The bound getCardCount()-3 leaves room for three more cards after b. The c, d and e
            // loops use -2, -1 and the full count the same way, so the five indices are strictly
            // increasing and always in range. With fewer than five cards the outer loop never
            // runs.
            for (int b=a+1;b<getCardCount()-3&&(flushPossible||straightPossible||pairPossibleA||pairPossibleB);b++)
            {
                // each level works on its own copy, so every sibling starts from the same state
                boolean flush1=flushPossible,straight1=straightPossible,pairA1=pairPossibleA,pairB1=pairPossibleB;
                int countA1=countA,otherA1=otherCountA,countB1=countB,otherB1=otherCountB;
                subSet[1]=getCard(b);
                // A flush requires each card to match the suit of the card before it, which by
                // chaining means all five share one suit.
                if (flush1)
                    if (subSet[0].getSuit()!=subSet[1].getSuit())
                        flush1=false;
                // The straight step wraps modulo 13. High ranks 7 then 8 give (8-7+13)%13 = 1 and
                // pass, 15 then 3 give (3-15+13)%13 = 1 and also pass, and 7 then 9 give 2 and
                // fail.
                if (straight1)
                    if ((subSet[1].getHighRank()-subSet[0].getHighRank()+13)%13!=1)
                        straight1=false;
                // Both full-house shapes begin with two equal ranks, so a mismatch here rules the
                // full house out. A match raises countA to 2.
                if (pairA1&&subSet[0].getHighRank()!=subSet[1].getHighRank())
                    pairA1=false;
                else countA1++;
                // A differing rank starts the single-then-four shape, in which otherB counts the
                // cards equal to card 1. A match starts the four-then-single shape, in which
                // countB counts the four equal cards.
                if (pairB1&&subSet[0].getHighRank()!=subSet[1].getHighRank())
                    otherB1++;
                else countB1++;
                for (int c=b+1;c<getCardCount()-2&&(flush1||straight1||pairA1||pairB1);c++)
                {
                    boolean flush2=flush1,straight2=straight1,pairA2=pairA1,pairB2=pairB1;
                    int countA2=countA1,otherA2=otherA1,countB2=countB1,otherB2=otherB1;
                    subSet[2]=getCard(c);
                    if (flush2)
                        if (subSet[1].getSuit()!=subSet[2].getSuit())
                            flush2=false;
                    if (straight2)
                        if ((subSet[2].getHighRank()-subSet[1].getHighRank()+13)%13!=1)
                            straight2=false;
                    // If the third card equals card 1, countA becomes 3 (a triple so far). If it
                    // has a new rank, otherA becomes 1 (a pair followed by the start of another
                    // rank).
                    if (pairA2&&subSet[1].getHighRank()!=subSet[2].getHighRank())
                        otherA2++;
                    else countA2++;
                    // Both quad shapes need card 2 to equal card 1. The single-then-four shape
                    // moves otherB to 2, and the four-then-single shape moves countB to 3.
                    if (pairB2)
                        if (subSet[2].getHighRank()!=subSet[1].getHighRank())
                            pairB2=false;
                        else if (countB2==1)
                            otherB2++;
                        else countB2++;
                    for (int d=c+1;d<getCardCount()-1&&(flush2||straight2||pairA2||pairB2);d++)
                    {
                        boolean flush3=flush2,straight3=straight2,pairA3=pairA2,pairB3=pairB2;
                        int countA3=countA2,otherA3=otherA2,countB3=countB2,otherB3=otherB2;
                        subSet[3]=getCard(d);
                        if (flush3)
                            if (subSet[2].getSuit()!=subSet[3].getSuit())
                                flush3=false;
                        // At the fourth position a straight also passes when this card's high rank
                        // is 14 and card 0's is 3. For example, high ranks 3,4,5,14 survive here
                        // even though (14-5+13)%13 is 9.
                        if (straight3)
                            if ((subSet[3].getHighRank()-subSet[2].getHighRank()+13)%13!=1&&!(subSet[3].getHighRank()==14&&subSet[0].getHighRank()==3))
                                straight3=false;
                        // After a triple (countA 3), the fourth card must differ from card 0 and
                        // otherA becomes 1. After a pair, it must match card 2, giving otherA 2.
                        // Any other state ends the full house. For example, AAAB leaves countA 3
                        // and otherA 1, while AABB leaves countA 2 and otherA 2.
                        if (pairA3&&countA3==3&&subSet[3].getHighRank()!=subSet[0].getHighRank())
                            otherA3++;
                        else if (pairA3&&countA3==2&&subSet[3].getHighRank()==subSet[2].getHighRank())
                            otherA3++;
                        else
                            pairA3=false;
                        // The fourth card must still equal card 1. The single-then-four shape
                        // reaches otherB 3, and the four-then-single shape reaches countB 4.
                        if (pairB3)
                            if (subSet[3].getHighRank()!=subSet[1].getHighRank())
                                pairB3=false;
                            else if (countB3==1)
                                otherB3++;
                            else countB3++;
                        for (int e=d+1;e<getCardCount()&&(flush3||straight3||pairA3||pairB3);e++)
                        {
                            boolean flush4=flush3,straight4=straight3,pairA4=pairA3,pairB4=pairB3;
                            int countA4=countA3,otherA4=otherA3,countB4=countB3,otherB4=otherB3;
                            subSet[4]=getCard(e);
                            if (flush4)
                                if (subSet[3].getSuit()!=subSet[4].getSuit())
                                    flush4=false;
                            // The fifth position also passes when its high rank is 15 and card 0's
                            // is 3. For example, 3,4,5,6,15 gives (15-6+13)%13 = 9 for the last
                            // step and is still accepted.
                            if (straight4)
                                if ((subSet[4].getHighRank()-subSet[3].getHighRank()+13)%13!=1&&!(subSet[4].getHighRank()==15&&subSet[0].getHighRank()==3))
                                    straight4=false;
                            // The last full-house card must equal card 3 and raises otherA. AAABB
                            // ends with countA 3 and otherA 2, and AABBB ends with countA 2 and
                            // otherA 3, which are the two shapes accepted below.
                            if (pairA4&&subSet[4].getHighRank()!=subSet[3].getHighRank())
                                pairA4=false;
                            else otherA4++;
                            // In the single-then-four shape, the fifth card must equal card 1,
                            // making otherB 4. With countB already 4, any fifth card is the extra
                            // card and otherB is set to 1. Every other state fails.
                            if (pairB4&&countB4==1&&subSet[4].getHighRank()==subSet[1].getHighRank())
                                otherB4++;
                            else if (countB4==4)
                                otherB4=1;
                            else
                                pairB4=false;
                            // bestSet is a fresh copy of the five cards. Storing subSet itself
                            // would put the same array into the lists again and again, and the
                            // next iteration would overwrite it.
                            int bestHand=0;
                            Card[] bestSet=new Card[5];
                            for (int f=0;f<bestSet.length;f++)
                                bestSet[f]=subSet[f];
                            // Kinds are tested from strongest to weakest, so each set of five is
                            // stored under one type only: a straight flush becomes type 8 and is
                            // not also stored as a straight or a flush. Every hand found is also
                            // printed to standard output.
                            if (flush4&&straight4)
                            {
                                bestHand=8;
                                System.out.println("STRAIGHT_FLUSH:"+bestSet[0].toString()+","+bestSet[1].toString()+","+bestSet[2].toString()+","+bestSet[3].toString()+","+bestSet[4].toString()+",");
                            }
                            else if (pairB4&&((countB4==1&&otherB4==4)||(countB4==4&&otherB4==1)))
                            {
                                bestHand=7;
                                System.out.println("QUADS:"+bestSet[0].toString()+","+bestSet[1].toString()+","+bestSet[2].toString()+","+bestSet[3].toString()+","+bestSet[4].toString()+",");
                            }
                            else if (pairA4&&((countA4==3&&otherA4==2)||(countA4==2&&otherA4==3)))
                            {
                                bestHand=6;
                                System.out.println("FULL_HOUSE:"+bestSet[0].toString()+","+bestSet[1].toString()+","+bestSet[2].toString()+","+bestSet[3].toString()+","+bestSet[4].toString()+",");
                            }
                            else if (flush4)
                            {
                                bestHand=5;
                                System.out.println("FLUSH:"+bestSet[0].toString()+","+bestSet[1].toString()+","+bestSet[2].toString()+","+bestSet[3].toString()+","+bestSet[4].toString()+",");
                            }
                            else if (straight4)
                            {
                                bestHand=4;
                                System.out.println("STRAIGHT:"+bestSet[0].toString()+","+bestSet[1].toString()+","+bestSet[2].toString()+","+bestSet[3].toString()+","+bestSet[4].toString()+",");
                            }
                            //select hand type if good
                            if (bestHand==4)
                            {
                                // Straights, flushes and straight flushes put their type number on
                                // all five cards, which later marks those cards as needed by that
                                // hand.
                                handsByType[4].addElement(bestSet);
                                for (int g=0;g<bestSet.length;g++)
                                    bestSet[g].setFlag(4);
                            }
                            else if (bestHand==5)
                            {
                                handsByType[5].addElement(bestSet);
                                for (int g=0;g<bestSet.length;g++)
                                    bestSet[g].setFlag(5);
                            }
                            else if (bestHand==8)
                            {
                                handsByType[8].addElement(bestSet);
                                for (int g=0;g<bestSet.length;g++)
                                    bestSet[g].setFlag(8);
                            }
                            else if (bestHand==6)
                            {
                                handsByType[6].addElement(bestSet);
                                // Only the pair part of a full house is flagged, and only when
                                // those cards belong to nothing above a triple. This keeps cards
                                // that sit in a straight or flush from being tied to the full
                                // house. The pair is cards 3 and 4 after a triple, else 0 and 1.
                                int p=bestSet[2].getHighRank()==bestSet[0].getHighRank()?3:0;
                                if (bestSet[p].highestFlag()<=3&&bestSet[p+1].highestFlag()<=3)
                                {
                                    bestSet[p].setFlag(6);
                                    bestSet[p+1].setFlag(6);
                                }
                            }
                            else if (bestHand==7)
                            {
                                // Four of a kind is always stored, but it flags at most card 4,
                                // and only when that card's highestFlag() is 1. In the
                                // four-then-single order, card 4 is the extra card.
                                handsByType[7].addElement(bestSet);
                                if (bestSet[4].highestFlag()==1)
                                    bestSet[4].setFlag(7);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Each call first raises aggressionBonus by 10 and riskBonus by 15, so thresholds loosen turn
     * by turn. On the third call the counters are 30 and 45, and a 5+riskBonus draw is tested
     * against 50. A lead goes through the first-turn rules, then a walk over the combination
     * kinds, then a single. When following, only kinds that can answer the table play are tried.
     * Most returns depend on Game.randomInt(100) falling below a threshold, so the same hand can
     * lead to different plays.
     */
    protected Card[] chooseHandHard(Card[] was)
    {
        aggressionBonus+=10;
        riskBonus+=15;
        Card[] use=null;
        classifyHands();
        if (was==null)
        {
            // On the first turn, every combination returned in this block contains the card whose
            // hashCode() is 0, and the final fallback is card 0 alone. Kinds are tried in the
            // order 4,5,6,7,8,3,2, and a kind is tried only if card 0's flags show it is in one.
            if (isFirstTurn())
            {
                // This call comes before any return in the block, so every exit has already made
                // it.
                this.setFirstTurn(false);
                // the opening play is searched among combinations holding the card with hash code 0
                if (getCard(0).isFlag(4))
                {
                    for (int a=0;a<handsByType[4].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[4].elementAt(a);
                        // bad is set when the straight holds the card whose hashCode() is 0. Only
                        // straights with bad set go on to the okay test.
                        boolean bad=false;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].hashCode()==0)
                            {
                                bad=true;
                                break;
                            }
                        }
                        if (!bad)
                            continue;
                        // okay stays true only if no card is also part of a kind above 5 (full
                        // house, quads or straight flush), so leading the straight does not break
                        // up a stronger hand.
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>5)
                                okay=false;
                        }
                        // There are two separate draws: one below 90 leads a straight judged okay,
                        // and a second one below 10 leads it regardless. If both miss, the next
                        // straight is tried.
                        if (okay&&Game.randomInt(100)<90)
                            return sub;
                        if (Game.randomInt(100)<10)
                            return sub;
                    }
                }
                if (getCard(0).isFlag(5))
                {
                    for (int a=0;a<handsByType[5].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[5].elementAt(a);
                        boolean bad=false;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].hashCode()==0)
                            {
                                bad=true;
                                break;
                            }
                        }
                        if (!bad)
                            continue;
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            // A flush is also judged not okay when one of its cards belongs to a
                            // straight (flag 4), which keeps straights together.
                            if (sub[b].highestFlag()>5||sub[b].isFlag(4))
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<90)
                            return sub;
                        if (Game.randomInt(100)<10)
                            return sub;
                    }
                }
                if (getCard(0).isFlag(6))
                {
                    int bonus=0;
                    for (int a=0;a<handsByType[6].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[6].elementAt(a);
                        boolean bad=false;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].hashCode()==0)
                            {
                                bad=true;
                            }
                            // Each card of rank 15 adds 30 and each card of rank 14 adds 15 to
                            // bonus, which is subtracted from the 90 threshold below.
                            if (sub[b].getRank()==15)
                                bonus+=30;
                            if (sub[b].getRank()==14)
                                bonus+=15;
                        }
                        if (!bad)
                            continue;
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>6)
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<90-bonus)
                            return sub;
                        if (Game.randomInt(100)<10)
                            return sub;
                    }
                }
                if (getCard(0).isFlag(7))
                {
                    for (int a=0;a<handsByType[7].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[7].elementAt(a);
                        boolean bad=false;
                        int bonus=0;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].hashCode()==0)
                            {
                                bad=true;
                            }
                            if (sub[b].getRank()==15)
                                bonus+=30;
                            if (sub[b].getRank()==14)
                                bonus+=15;
                        }
                        if (!bad)
                            continue;
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>7)
                                okay=false;
                        }
                        // Quads count as okay only when the hand has no straight, no flush and at
                        // most one full house. Otherwise only the second draw below 10 can lead
                        // them.
                        if ((handsByType[4].size()>0||handsByType[5].size()>0||
                                handsByType[6].size()>1))
                            okay=false;
                        if (okay&&Game.randomInt(100)<90-bonus)
                            return sub;
                        if (Game.randomInt(100)<10)
                            return sub;
                    }
                }
                // A straight flush holding the required card is led only on a draw below 20. No
                // okay test applies to it.
                if (getCard(0).isFlag(8))
                    for (int a=0;a<handsByType[8].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[8].elementAt(a);
                        boolean bad=false;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].hashCode()==0)
                            {
                                bad=true;
                                break;
                            }
                        }
                        if (bad&&Game.randomInt(100)<20)
                            return sub;
                    }
                if (getCard(0).isFlag(3))
                {
                    // Only the first triple is examined. The empty branch below means a triple
                    // without the required card is passed over and the pair is tried next.
                    Card[] sub=(Card[])handsByType[3].elementAt(0);
                    boolean bad=false;
                    int bonus=0;
                    for (int b=0;b<sub.length;b++)
                    {
                        if (sub[b].hashCode()==0)
                        {
                            bad=true;
                        }
                        if (sub[b].getRank()==15)
                            bonus+=30;
                        if (sub[b].getRank()==14)
                            bonus+=15;
                    }
                    if (!bad)
                    {
                    }
                    else
                    {
                        boolean okay=true;
                        // The triple is not okay when the hand has more than two pairs, or when
                        // any of its cards also sits in a straight or in a kind above a flush. A
                        // miss still has a fallback draw below 15.
                        if (handsByType[2].size()>2)
                            okay=false;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>5||sub[b].isFlag(4))
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<90-bonus)
                            return sub;
                        if (Game.randomInt(100)<15)
                            return sub;
                    }
                }
                if (getCard(0).isFlag(2))
                {
                    // The pair is okay only when neither card belongs to anything beyond a pair.
                    // Its fallback draw is below 5, the lowest in this block.
                    Card[] sub=(Card[])handsByType[2].elementAt(0);
                    boolean bad=false;
                    int bonus=0;
                    for (int b=0;b<sub.length;b++)
                    {
                        if (sub[b].hashCode()==0)
                        {
                            bad=true;
                        }
                        if (sub[b].getRank()==15)
                            bonus+=30;
                        if (sub[b].getRank()==14)
                            bonus+=15;
                    }
                    if (!bad)
                    {
                    }
                    else
                    {
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>2)
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<90-bonus)
                            return sub;
                        if (Game.randomInt(100)<5)
                            return sub;
                    }
                }
                // When no draw succeeded, card 0 is led on its own.
                return (Card[])handsByType[1].elementAt(0);
            }
            // Later leads walk the kinds in the order straight, flush, full house, quads, straight
            // flush, triple, pair, and return the first combination that wins its draw.
            // aggressionBonus is already at least 10 at this point, so the okay threshold for
            // straights, 90+aggressionBonus, is at least 100.
            for (int a=0;a<handsByType[4].size();a++)
            {
                Card[] sub=(Card[])handsByType[4].elementAt(a);
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>5)
                        okay=false;
                }
                if (okay&&Game.randomInt(100)<90+aggressionBonus)
                    return sub;
                // A straight that is not okay gets a draw against 5+riskBonus. That threshold
                // grows by 15 per call: 20 on the first call and 65 on the fourth.
                if (Game.randomInt(100)<5+riskBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[5].size();a++)
            {
                Card[] sub=(Card[])handsByType[5].elementAt(a);
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>5)
                        okay=false;
                }
                if (okay&&Game.randomInt(100)<70+aggressionBonus)
                    return sub;
                if (Game.randomInt(100)<5+riskBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[6].size();a++)
            {
                Card[] sub=(Card[])handsByType[6].elementAt(a);
                int bonus=0;
                for (int b=0;b<sub.length;b++)
                {
                    // The bonus is computed per full house. High values 15,15,14,14,14 give
                    // 30+30+15+15+15 = 105, so on the first call the okay threshold is 90+10-105 =
                    // -5 and only the risk draw can lead it.
                    if (sub[b].getRank()==15)
                        bonus+=30;
                    if (sub[b].getRank()==14)
                        bonus+=15;
                }
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>6)
                        okay=false;
                }
                if (okay&&Game.randomInt(100)<90+aggressionBonus-bonus)
                    return sub;
                if (Game.randomInt(100)<3+riskBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[7].size();a++)
            {
                Card[] sub=(Card[])handsByType[7].elementAt(a);
                int bonus=0;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].getRank()==15)
                        bonus+=30;
                    if (sub[b].getRank()==14)
                        bonus+=15;
                }
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>7)
                        okay=false;
                }
                // Quads holding a card of rank 15 or 14 are led outright once five or fewer cards
                // remain, or when leadingFree is set.
                if (bonus>0&&(handsByType[1].size()<=5||leadingFree))
                    return sub;
                if (okay&&Game.randomInt(100)<60+aggressionBonus-bonus)
                    return sub;
                if (Game.randomInt(100)<3+riskBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[8].size();a++)
            {
                Card[] sub=(Card[])handsByType[8].elementAt(a);
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>5)
                        okay=false;
                }
                // Only the draw against 70+aggressionBonus decides whether a straight flush is
                // led.
                if (Game.randomInt(100)<70+aggressionBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[3].size();a++)
            {
                Card[] sub=(Card[])handsByType[3].elementAt(a);
                int bonus=0;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].getRank()==15)
                        bonus+=30;
                    if (sub[b].getRank()==14)
                        bonus+=15;
                }
                boolean okay=true;
                if (handsByType[2].size()>2)
                    okay=false;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>5||sub[b].isFlag(4))
                        okay=false;
                }
                // A triple holding a card of rank 15 or 14 is held while more than four cards
                // remain and leadingFree is off, and led outright otherwise. For example, such a
                // triple is skipped in a six-card hand but returned without a draw in a four-card
                // hand.
                if (bonus>0&&handsByType[1].size()>4&&!leadingFree)
                    continue;
                if (bonus>0&&(handsByType[1].size()<=4||leadingFree))
                    return sub;
                if (okay&&Game.randomInt(100)<90+aggressionBonus-bonus)
                    return sub;
                if (Game.randomInt(100)<10+riskBonus)
                    return sub;
            }
            for (int a=0;a<handsByType[2].size();a++)
            {
                Card[] sub=(Card[])handsByType[2].elementAt(a);
                int bonus=0;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].getRank()==15)
                        bonus+=30;
                    if (sub[b].getRank()==14)
                        bonus+=15;
                }
                boolean okay=true;
                for (int b=0;b<sub.length;b++)
                {
                    if (sub[b].highestFlag()>2)
                        okay=false;
                }
                // Pairs follow the same rule as triples, with the limit at three cards instead of
                // four.
                if (bonus>0&&handsByType[1].size()>3&&!leadingFree)
                    continue;
                if (bonus>0&&(handsByType[1].size()<=3||leadingFree))
                    return sub;
                if (okay&&Game.randomInt(100)<90+aggressionBonus-bonus)
                    return sub;
                if (Game.randomInt(100)<10+riskBonus)
                    return sub;
            }
            // With no combination led, leadingFree leads the single at the last index.
            if (leadingFree)
                return (Card[])handsByType[1].elementAt(handsByType[1].size()-1);
            // Otherwise the card with the lowest highestFlag() is led, which is the card least
            // tied into combinations. best starts at 9, above every type number, and the strict
            // comparison keeps the earliest card on ties. For example, flags 2,1,4,1 select index
            // 1.
            int best=9;
            int which=0;
            for (int a=0;a<this.getCardCount();a++)
            {
                if (getCard(a).highestFlag()<best)
                {
                    best=getCard(a).highestFlag();
                    which=a;
                }
            }
            return (Card[])handsByType[1].elementAt(which);
        }
        // HandRanker.classify gives the kind of the table play. Only combinations of that kind are
        // tried, plus stronger five-card kinds through fall-through. A break, or leaving the
        // switch, returns null, which means the player passes.
        int type=HandRanker.classify(was);
        switch (type)
        {
            case 1:
                // With leadingFree set, the last single is tried first and is played if
                // HandRanker.compareHands returns 1 for it against was.
                if (leadingFree)
                {
                    Card[] sub=(Card[])handsByType[1].elementAt(handsByType[1].size()-1);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                int best=9;
                int which=-1;
                // The loop scans the singles that beat was. Each time one has a lower
                // highestFlag() than the best so far, a draw below 5+riskBonus plays it at once;
                // otherwise it becomes the new best. For example, with flags 4 then 1, the first
                // card gets a draw and is then replaced by the second.
                for (int a=0;a<this.getCardCount();a++)
                {
                    Card[] sub=(Card[])handsByType[1].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        if (getCard(a).highestFlag()<best)
                        {
                            if (Game.randomInt(100)<5+riskBonus)
                                return sub;
                            best=getCard(a).highestFlag();
                            which=a;
                        }
                    }
                }
                if (which>=0)
                {
                    Card[] sub=(Card[])handsByType[1].elementAt(which);
                    // The chosen single is still played only if a draw falls below
                    // 90+aggressionBonus-bonus, where each rank 15 card adds 20 and each rank 14
                    // card adds 10. A miss breaks out and the player passes.
                    int bonus=0;
                    for (int b=0;b<sub.length;b++)
                    {
                        if (sub[b].getRank()==15)
                            bonus+=20;
                        if (sub[b].getRank()==14)
                            bonus+=10;
                    }
                    if (Game.randomInt(100)<90+aggressionBonus-bonus)
                        return sub;
                }
                break;
            case 2:
                best=9;
                which=-1;
                for (int a=0;a<handsByType[2].size();a++)
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        // Both cards must be below best, and best then becomes the larger of their
                        // two flags. A pair flagged 2 and 4 sets best to 4, so a later pair needs
                        // both flags under 4 to replace it.
                        if (sub[0].highestFlag()<best&&sub[1].highestFlag()<best)
                        {
                            if (Game.randomInt(100)<10+riskBonus)
                                return sub;
                            best=Math.max(sub[0].highestFlag(),sub[1].highestFlag());
                            which=a;
                        }
                    }
                }
                if (which>=0)
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(which);
                    int bonus=0;
                    for (int b=0;b<sub.length;b++)
                    {
                        if (sub[b].getRank()==15)
                            bonus+=20;
                        if (sub[b].getRank()==14)
                            bonus+=10;
                    }
                    if (Game.randomInt(100)<90+aggressionBonus-bonus)
                        return sub;
                }
                break;
            case 3:
                // A triple that beats was is okay when none of its cards has a flag above 6. It is
                // played on a draw below 90+aggressionBonus, with a fallback draw below
                // 5+riskBonus.
                for (int a=0;a<handsByType[3].size();a++)
                {
                    Card[] sub=(Card[])handsByType[3].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        boolean okay=true;
                        int bonus=0;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>6)
                                okay=false;
                            if (sub[b].getRank()==15)
                                bonus+=20;
                            if (sub[b].getRank()==14)
                                bonus+=10;
                        }
                        if (okay&&Game.randomInt(100)<90+aggressionBonus)
                            return sub;
                        if (Game.randomInt(100)<5+riskBonus)
                            return sub;
                    }
                }
                break;
            // This case has no break. When no straight is played, control falls into the flush
            // case and continues through case 8, trying each stronger kind against was with
            // compareHands.
            case 4:
                for (int a=0;a<handsByType[4].size();a++)
                {
                    Card[] sub=(Card[])handsByType[4].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>5)
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<80+aggressionBonus)
                            return sub;
                        if (Game.randomInt(100)<10+riskBonus)
                            return sub;
                    }
                }
            // Flushes use thresholds of 70+aggressionBonus when okay and 7+riskBonus otherwise,
            // then fall through to full houses.
            case 5:
                for (int a=0;a<handsByType[5].size();a++)
                {
                    Card[] sub=(Card[])handsByType[5].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        boolean okay=true;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>5)
                                okay=false;
                        }
                        if (okay&&Game.randomInt(100)<70+aggressionBonus)
                            return sub;
                        if (Game.randomInt(100)<7+riskBonus)
                            return sub;
                    }
                }
            case 6:
                for (int a=0;a<handsByType[6].size();a++)
                {
                    Card[] sub=(Card[])handsByType[6].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        boolean okay=true;
                        int bonus=0;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>6)
                                okay=false;
                            if (sub[b].getRank()==15)
                                bonus+=20;
                            if (sub[b].getRank()==14)
                                bonus+=10;
                        }
                        if (okay&&Game.randomInt(100)<90+aggressionBonus-bonus)
                            return sub;
                        if (Game.randomInt(100)<5+riskBonus)
                            return sub;
                    }
                }
            // Quads have the smallest fallback draw, 2+riskBonus, and then fall through to
            // straight flushes.
            case 7:
                for (int a=0;a<handsByType[7].size();a++)
                {
                    Card[] sub=(Card[])handsByType[7].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        boolean okay=true;
                        int bonus=0;
                        for (int b=0;b<sub.length;b++)
                        {
                            if (sub[b].highestFlag()>7)
                                okay=false;
                            if (sub[b].getRank()==15)
                                bonus+=20;
                            if (sub[b].getRank()==14)
                                bonus+=10;
                        }
                        if (okay&&Game.randomInt(100)<90+aggressionBonus-bonus)
                            return sub;
                        if (Game.randomInt(100)<2+riskBonus)
                            return sub;
                    }
                }
            // A beating straight flush needs only a draw below 92+aggressionBonus. No okay test
            // applies to it.
            case 8:
                for (int a=0;a<handsByType[8].size();a++)
                {
                    Card[] sub=(Card[])handsByType[8].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                    {
                        if (Game.randomInt(100)<92+aggressionBonus)
                            return sub;
                    }
                }
        }
        // This is reached after any break, or when no case returned a play, and null tells
        // choosePlay that the player passes.
        return null;
    }
    /**
     * Uses no random draws and never touches the turn counters: it takes the first stored entry
     * that fits. classifyHands stores combinations in the order of their lowest indices, so the
     * first entry of a kind is built from the earliest cards in the hand.
     */
    protected Card[] chooseHandEasy(Card[] was)
    {
        classifyHands();
        if (was==null)
        {
            // The first turn follows the hard strategy's order without its draws. It plays the
            // first combination of kind 4,5,6,7,8,3 or 2 that holds the card whose hashCode() is
            // 0, falling back to card 0 alone.
            if (isFirstTurn())
            {
                this.setFirstTurn(false);
                if (getCard(0).isFlag(4))
                {
                    for (int a=0;a<handsByType[4].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[4].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(5))
                {
                    for (int a=0;a<handsByType[5].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[5].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(6))
                {
                    for (int a=0;a<handsByType[6].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[6].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(7))
                {
                    for (int a=0;a<handsByType[7].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[7].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(8))
                {
                    for (int a=0;a<handsByType[8].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[8].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(3))
                {
                    Card[] sub=(Card[])handsByType[3].elementAt(0);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b].hashCode()==0)
                            return sub;
                }
                if (getCard(0).isFlag(2))
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(0);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b].hashCode()==0)
                            return sub;
                }
                return (Card[])handsByType[1].elementAt(0);
            }
            // Later leads play the first entry of the first non-empty kind, in the order straight,
            // flush, full house, quads, straight flush, triple, pair. leadingFree therefore only
            // matters when the hand holds no pair or larger combination.
            if (handsByType[4].size()>0)
                return (Card[])handsByType[4].elementAt(0);
            if (handsByType[5].size()>0)
                return (Card[])handsByType[5].elementAt(0);
            if (handsByType[6].size()>0)
                return (Card[])handsByType[6].elementAt(0);
            if (handsByType[7].size()>0)
                return (Card[])handsByType[7].elementAt(0);
            if (handsByType[8].size()>0)
                return (Card[])handsByType[8].elementAt(0);
            if (handsByType[3].size()>0)
                return (Card[])handsByType[3].elementAt(0);
            if (handsByType[2].size()>0)
                return (Card[])handsByType[2].elementAt(0);
            if (leadingFree)
                return (Card[])handsByType[1].elementAt(handsByType[1].size()-1);
            return (Card[])handsByType[1].elementAt(0);
        }
        int type=HandRanker.classify(was);
        switch (type)
        {
            case 1:
                // Singles are indexed by card position up to getCardCount(), which relies on there
                // being one single per card. The first single that compareHands rates above was is
                // played.
                for (int a=0;a<this.getCardCount();a++)
                {
                    Card[] sub=(Card[])handsByType[1].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            case 2:
                for (int a=0;a<handsByType[2].size();a++)
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            case 3:
                for (int a=0;a<handsByType[3].size();a++)
                {
                    Card[] sub=(Card[])handsByType[3].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            // As in the hard strategy, cases 4 to 7 have no break. A straight on the table is
            // answered by the first beating straight, and failing that by a beating flush, full
            // house, quads or straight flush.
            case 4:
                for (int a=0;a<handsByType[4].size();a++)
                {
                    Card[] sub=(Card[])handsByType[4].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 5:
                for (int a=0;a<handsByType[5].size();a++)
                {
                    Card[] sub=(Card[])handsByType[5].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 6:
                for (int a=0;a<handsByType[6].size();a++)
                {
                    Card[] sub=(Card[])handsByType[6].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 7:
                for (int a=0;a<handsByType[7].size();a++)
                {
                    Card[] sub=(Card[])handsByType[7].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 8:
                for (int a=0;a<handsByType[8].size();a++)
                {
                    Card[] sub=(Card[])handsByType[8].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
        }
        return null;
    }
    /**
     * The first turn and the answers to a table play work as in the easy strategy. Later leads
     * differ: the normal strategy always leads a combination that contains card 0, trying kinds in
     * the order 4,5,6,7,8,3,2, or else card 0 alone. It raises both turn counters at the start of
     * each call, just as the hard strategy does.
     */
    protected Card[] chooseHandNormal(Card[] was)
    {
        aggressionBonus+=10;
        riskBonus+=15;
        Card[] use=null;
        classifyHands();
        if (was==null)
        {
            if (isFirstTurn())
            {
                this.setFirstTurn(false);
                if (getCard(0).isFlag(4))
                {
                    for (int a=0;a<handsByType[4].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[4].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(5))
                {
                    for (int a=0;a<handsByType[5].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[5].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(6))
                {
                    for (int a=0;a<handsByType[6].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[6].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(7))
                {
                    for (int a=0;a<handsByType[7].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[7].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(8))
                {
                    for (int a=0;a<handsByType[8].size();a++)
                    {
                        Card[] sub=(Card[])handsByType[8].elementAt(a);
                        for (int b=0;b<sub.length;b++)
                            if (sub[b].hashCode()==0)
                                return sub;
                    }
                }
                if (getCard(0).isFlag(3))
                {
                    Card[] sub=(Card[])handsByType[3].elementAt(0);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b].hashCode()==0)
                            return sub;
                }
                if (getCard(0).isFlag(2))
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(0);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b].hashCode()==0)
                            return sub;
                }
                return (Card[])handsByType[1].elementAt(0);
            }
            // Identity comparison picks the combination that holds this exact card object. If card
            // 0 belongs to both a straight and a flush, the straight is led because kind 4 is
            // tried first.
            if (getCard(0).isFlag(4))
            {
                for (int a=0;a<handsByType[4].size();a++)
                {
                    Card[] sub=(Card[])handsByType[4].elementAt(a);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b]==getCard(0))
                            return sub;
                }
            }
            if (getCard(0).isFlag(5))
            {
                for (int a=0;a<handsByType[5].size();a++)
                {
                    Card[] sub=(Card[])handsByType[5].elementAt(a);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b]==getCard(0))
                            return sub;
                }
            }
            if (getCard(0).isFlag(6))
            {
                for (int a=0;a<handsByType[6].size();a++)
                {
                    Card[] sub=(Card[])handsByType[6].elementAt(a);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b]==getCard(0))
                            return sub;
                }
            }
            if (getCard(0).isFlag(7))
            {
                for (int a=0;a<handsByType[7].size();a++)
                {
                    Card[] sub=(Card[])handsByType[7].elementAt(a);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b]==getCard(0))
                            return sub;
                }
            }
            if (getCard(0).isFlag(8))
            {
                for (int a=0;a<handsByType[8].size();a++)
                {
                    Card[] sub=(Card[])handsByType[8].elementAt(a);
                    for (int b=0;b<sub.length;b++)
                        if (sub[b]==getCard(0))
                            return sub;
                }
            }
            // When card 0 carries flag 3 or 2, elementAt(0) is the window starting at index 0, so
            // these checks find it at once.
            if (getCard(0).isFlag(3))
            {
                Card[] sub=(Card[])handsByType[3].elementAt(0);
                for (int b=0;b<sub.length;b++)
                    if (sub[b]==getCard(0))
                        return sub;
            }
            if (getCard(0).isFlag(2))
            {
                Card[] sub=(Card[])handsByType[2].elementAt(0);
                for (int b=0;b<sub.length;b++)
                    if (sub[b]==getCard(0))
                        return sub;
            }
            // When card 0 is in no combination, it is led on its own.
            return (Card[])handsByType[1].elementAt(0);
        }
        int type=HandRanker.classify(was);
        switch (type)
        {
            // Answering a play works as in the easy strategy: the first beating entry wins, and
            // cases 4 to 7 fall through to the stronger kinds.
            case 1:
                for (int a=0;a<this.getCardCount();a++)
                {
                    Card[] sub=(Card[])handsByType[1].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            case 2:
                for (int a=0;a<handsByType[2].size();a++)
                {
                    Card[] sub=(Card[])handsByType[2].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            case 3:
                for (int a=0;a<handsByType[3].size();a++)
                {
                    Card[] sub=(Card[])handsByType[3].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
                break;
            case 4:
                for (int a=0;a<handsByType[4].size();a++)
                {
                    Card[] sub=(Card[])handsByType[4].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 5:
                for (int a=0;a<handsByType[5].size();a++)
                {
                    Card[] sub=(Card[])handsByType[5].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 6:
                for (int a=0;a<handsByType[6].size();a++)
                {
                    Card[] sub=(Card[])handsByType[6].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 7:
                for (int a=0;a<handsByType[7].size();a++)
                {
                    Card[] sub=(Card[])handsByType[7].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
            case 8:
                for (int a=0;a<handsByType[8].size();a++)
                {
                    Card[] sub=(Card[])handsByType[8].elementAt(a);
                    if (HandRanker.compareHands(sub,was)==1)
                        return sub;
                }
        }
        // Reached after a break or an unmatched play type, and null makes choosePlay report a
        // pass.
        return null;
    }
}
