package cardgame.ui;

import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;

/**
 * Game thread for states and timing handling
 */
public class GameThread extends Thread {
  Game game = null;

  GameCanvas table = null;

  public Sound selectSound, noMatchSound, matchSound, levelClearSound, gameOverSound, roboticSound, helpDoneSound;

  public static byte selectImage[], noMatchImage[], matchImage[], levelClearImage[], gameOverImage[], roboticImage[], helpDoneImage[];

  // Deal the pack
  public void deal() {
    // Players are created only the first time; later deals reuse them and only reset their delay.
    for (int i = 0; i < 4; i++) {
      PlayerController p = new PlayerController();
      if (game.players.size() <= i) {
        switch (i) {
          case 0:
            p.setPlayerName(Game.labelTexts[14]);
            break;
          case 1:
            p.setPlayerName(Game.labelTexts[13]);
            break;
          case 2:
            p.setPlayerName(Game.labelTexts[12]);
            break;
          case 3:
            p.setPlayerName(Game.labelTexts[15]);
            break;
        }
        // The names are taken from entries 14, 13, 12 and 15 of labelTexts, in that order.
        p.handModel.lastPlayer = i;
        game.players.addElement(p);
        if (i == 0) {
          // Slot 0 always holds the human player.
          game.humanPlayer = p;
        }
      } // end of if
      ((PlayerController) game.players.elementAt(i)).handModel.setDelay(500);
    }
    // Cards are dealt before findStarter runs, because it searches the new hands.
    resetTable();

    // find who start first

    findStarter();
  } // end of deal

  // the player holding the card with hash code 0 starts
  public void findStarter() {
    boolean flag = false;

    // The search stops at the first card whose hash code is 0 and scans 13 cards in each of the
    // four hands.
    for (int i = 0; i < 4 && !flag; i++) {
      PlayerThread t = (PlayerThread) game.players.elementAt(i);
      for (int j = 0; j < 13 && !flag; j++) {
        if (t.handModel.getCard(j).hashCode() == 0) {
          flag = true;
          game.currentPlayer = i;
          // The starter plays first. currentPlayer only grows from here, so it equals starter on the
          // hand's first turn alone.
          game.starter = i;
          ((PlayerThread) game.players.elementAt(i)).setTurn();
        }
      } // end of for j
    } // end of for i
  } // end of findStarter

  // reset table after a game
  public void resetTable() {
    // The deck is shuffled before four hands are drawn from it.
    game.deck.shuffle();
    for (int i = 0; i < 4; i++) {
      ((PlayerThread) game.players.elementAt(i)).setCards(game.deck.drawHand());
      ((PlayerThread) game.players.elementAt(i)).reduceCards(Constants.NO_SELECTION);
      ((PlayerThread) game.players.elementAt(i)).handModel.setCandidates(null);
    }
    for (int i = 0; i < 4; i++) {
      // Every player's shown cards are cleared to empty arrays, not null.
      game.playedCombos[i] = new Card[0];
    }
    game.humanPlayer.handModel.candidates = null;

  } // end of reset played cards

  // Main thread loop
  public void run() {
    Card selectedCards[] = null;
    boolean turnTaken = false;
    game.lastTick = System.currentTimeMillis();

    for (;;) {
      // Each loop pass advances the tick count, so counts taken modulo 10 or 100 act as a coarse
      // timer.
      game.tickCount++;
      game.updateImages();

      switch (game.screenState) {
        case Game.SCREEN_LOGO:
          // The splash screen stays for at least 3000 ms.
          if (System.currentTimeMillis() - game.lastTick >= 3000) {
            game.lastTick = System.currentTimeMillis();
            this.playSound(roboticSound, 0);

            game.screenState = Game.SCREEN_OPENING;
            game.dealRequested = false;
          }

          // update cards every 500ms
          if (game.tickCount % 10 == 0) {

            // Repaints the list
            ((Canvas) game.canvas).repaint();

            // Force repaint
            ((Canvas) game.canvas).serviceRepaints();
          }

          try {
            Thread.sleep(50);
          } catch (Exception ignore) {
          }
          break;

        case Game.SCREEN_OPENING: // waits for a key, then deals

          // update cards every 500ms
          if (game.tickCount % 10 == 0) {

            // Repaints the list
            ((Canvas) game.canvas).repaint();

            // Force repaint
            ((Canvas) game.canvas).serviceRepaints();
          }

          if (game.dealRequested) {
            game.dealRequested = false;
            // Force repaint
            ((Canvas) game.canvas).serviceRepaints();
            // Dealing happens only after the key handler has set dealRequested while in state 1.
            this.deal();

            game.screenState = Game.SCREEN_MENU;
            game.continueDisabled = true;

          }

          try {
            Thread.sleep(50);
          } catch (Exception ignore) {
          }

          break;

        case Game.SCREEN_MENU:
          // update cards every 500ms
          if (game.tickCount % 10 == 0) {

            // Repaints the list
            ((Canvas) game.canvas).repaint();

            // Force repaint
            ((Canvas) game.canvas).serviceRepaints();
          }

          try {
            Thread.sleep(50);
          } catch (Exception ignore) {
          }

          break;

        case Game.SCREEN_TABLE:

          // While the tick count modulo 100 is from 1 to 29, a finished game waiting with
          // nextHandRequested set is reset before play resumes.
          if (game.tickCount % 100 > 0 && game.tickCount % 100 < 30) {

            if (game.nextHandRequested && game.winner != null) {
              game.winner = null;
              game.nextHandRequested = false;
              resetTable();
              ((Canvas) game.canvas).repaint();
              // Force repaint
              ((Canvas) game.canvas).serviceRepaints();
            }
          } else {

            game.updateImages();

            while (game.winner == null) {
              game.updateImages();

              // The turn is handed on once 300 ms have gone by since the last play.
              if (game.turnDone && System.currentTimeMillis() - game.lastTick >= 300) {

                game.turnDone = false;
                game.currentPlayer++;

                // The cursor goes back to 0 whenever the turn returns to the human player.
                if (game.currentPlayer % 4 == 0) {
                  game.cursorPosition = 0;
                }

                // The player is treated as passing unless they play cards below.
                game.playedCombos[game.currentPlayer % 4] = new Card[0]; // by default pass

                // Repaints the list
                ((Canvas) game.canvas).repaint();
                // Force repaint
                ((Canvas) game.canvas).serviceRepaints();
              } else {

                PlayerController currentPlayer = (PlayerController) game.players.elementAt(game.currentPlayer % 4);
                // Computer players choose their cards right away; the human's cards are taken only
                // after the FIRE key sets playRequested.
                if (game.currentPlayer % 4 != 0) {
                  selectedCards = currentPlayer.getHand();
                  turnTaken = true;
                } else {
                  if (game.winner == null) {
                    turnTaken = false;

                    if (game.playRequested) {
                      Card c[] = game.humanPlayer.handModel.getSelected();
                      if (c != null && c.length != 0) {
                        try {
                          if (game.humanPlayer.handModel.candidates != null && c != null && game.humanPlayer.handModel.candidates.length > 0) {
                            // compareHands returns 1 only when the selected cards beat the
                            // candidates, and that result decides whether the play is accepted.
                            int x = HandRanker.compareHands(c, game.humanPlayer.handModel.candidates);

                            game.playResult = x;
                          } else if (game.humanPlayer.handModel.candidates != null) {
                            // When the candidates array is empty, the human may play only if they
                            // are not the one who started the round.
                            if (game.currentPlayer == game.starter) {
                              game.playResult = 0;
                            } else {
                              game.playResult = 1;
                            }
                          } else {

                            int r = HandRanker.classify(c);

                            if (r == 0) {
                              game.playResult = 0;
                            } else {
                              // first move must include the card with hash code 0

                              if (game.humanPlayer.handModel.isFirstTurn()) {
                                boolean flag = false;
                                for (int i = 0; c != null && i < c.length && !flag; i++) {
                                  if (c[i].hashCode() == 0) {
                                    flag = true;
                                  }
                                } // end of for
                                if (flag) {
                                  game.playResult = 1;
                                  game.humanPlayer.handModel.setFirstTurn(false);
                                } else {
                                  game.playResult = 0;
                                }
                              } else {

                                game.playResult = 1;

                              } // end of is firstTime

                            } // end of if-else
                          } // end of cards != null

                        } catch (Exception e1) {
                          game.playResult = 0;
                        }

                        if (game.playResult == 1) {
                          selectedCards = c;

                          // This check can never pass, because selectedCards was just set to c,
                          // which is not null here.
                          if (game.currentPlayer == game.starter && selectedCards == null) {
                            game.playResult = 0;
                          } else {
                            turnTaken = true;

                            game.humanPlayer.handModel.candidates = null;
                            for (int i = 0; c != null && i < c.length; i++) {
                              c[i].selected = false;
                              // Force repaint
                              (((Canvas) game.canvas)).serviceRepaints();
                              // Played cards are taken out of the human's hand one at a time.
                              game.humanPlayer.handModel.hand.removeElement(c[i]);
                            } // end of for i
                            game.humanPlayer.handModel.setFirstTurn(false);
                            game.humanPlayer.handModel.clearSelection();

                          } // end of if-else invalidated
                        }

                        game.lastTick = System.currentTimeMillis();
                      } else if (game.currentPlayer == game.starter) {
                        game.playResult = 0;

                        // Repaints the list
                        ((Canvas) game.canvas).repaint();

                        // Force repaint
                        ((Canvas) game.canvas).serviceRepaints();
                      } else {
                        selectedCards = null;
                        turnTaken = true;
                      } // end of if-else
                      game.playRequested = false;

                    } // end of if

                  } // end of if winner is null
                } // end of if-else is human

                // pass or valid candidates
                if (turnTaken) {
                  // reduce the cards from player

                  if (selectedCards != null) {
                    currentPlayer.reduceCards(selectedCards.length);
                  }

                  game.playedCombos[game.currentPlayer % 4] = selectedCards;
                  if (selectedCards != null) {
                    // Every other player receives the played cards.
                    for (int i = 0; i < 4; i++) {
                      if (i != game.currentPlayer % 4) {
                        ((PlayerController) game.players.elementAt(i)).receiveCards(selectedCards);
                      } // end of if
                    } // end of for
                  } // end of if

                  // When a player is down to one card, the next player always discards. The other
                  // two discard only by chance, or if they hold more than 9 cards.
                  if (currentPlayer.getCardsLeft() == 1) {
                    ((PlayerController) game.players.elementAt((game.currentPlayer + 3) % 4)).discardHand();

                    // Discard 25% chance
                    if (Game.randomInt(100) < 25 || ((PlayerController) game.players.elementAt((game.currentPlayer + 2) % 4)).getCardsLeft() > 9) {

                      ((PlayerController) game.players.elementAt((game.currentPlayer + 2) % 4)).discardHand();
                    }

                    // Discard 10% chance
                    if (Game.randomInt(100) < 10 || ((PlayerController) game.players.elementAt((game.currentPlayer + 1) % 4)).getCardsLeft() > 9) {

                      ((PlayerController) game.players.elementAt((game.currentPlayer + 1) % 4)).discardHand();
                    }
                  } // end of if cards left

                  // The first player with no cards left wins and becomes winner, which ends
                  // the inner while loop.
                  if (currentPlayer.getCardsLeft() == 0 && game.winner == null) {
                    game.winner = currentPlayer;

                    // Force repaint
                    ((Canvas) game.canvas).repaint();
                    // Force repaint
                    ((Canvas) game.canvas).serviceRepaints();

                    try {
                      Thread.sleep(1000);
                    } catch (Exception e) {
                    }

                    // mathematics for the card point
                    for (int i = 0; i < 4; i++) {
                      // Points are saved before penalties are applied so that playerWins holds the
                      // change for this game.
                      game.playerScores[i] = ((PlayerThread) game.players.elementAt(i)).getPoints();
                    }
                    for (int i = 0; i < 4; i++) {
                      // Penalties are applied in both directions between the winner and each
                      // player, based on how many cards each has left.
                      game.winner.applyPenalty(game.winner.getCardsLeft(), ((PlayerThread) game.players.elementAt(i)).getCardsLeft());
                      ((PlayerThread) game.players.elementAt(i)).applyPenalty(((PlayerThread) game.players.elementAt(i)).getCardsLeft(),
                          game.winner.getCardsLeft());

                    }

                    // save for score
                    for (int i = 0; i < 4; i++) {
                      game.playerTotals[i] = ((PlayerThread) game.players.elementAt(i)).getPoints();
                      game.playerWins[i] = game.playerTotals[i] - game.playerScores[i];
                    }

                    game.currentPlayer = game.currentPlayer % 4;
                    game.starter = game.currentPlayer % 4;

                    game.lastTick = System.currentTimeMillis();

                    game.screenState = Game.SCREEN_SCORES;
                    game.updateImages();
                    // Repaints the list
                    ((Canvas) game.canvas).repaint();
                  } else {

                    game.turnDone = true;
                    game.lastTick = System.currentTimeMillis();

                  } // end of turn over

                } // end of if cards supplied
              } // end of if-else auto pass

              // Force repaint
              ((Canvas) game.canvas).repaint();

              // Force repaint
              ((Canvas) game.canvas).serviceRepaints();

              try {
                Thread.sleep(300);
              } catch (Exception e) {
              }

            } // end of checking null
          }
          break;

        case Game.SCREEN_SCORES:
          // The score screen lasts 10000 ms unless a key is pressed first.
          if (System.currentTimeMillis() - game.lastTick >= 10000) {
            game.lastTick = System.currentTimeMillis();

            game.nextHandRequested = true;
            game.screenState = Game.SCREEN_TABLE;
          }
          break;

        default:
          break;
      }

    } // end of endless loop
  } // end of run

  public void handleKey(int keyCode) {
    int gameAction = ((Canvas) game.canvas).getGameAction(keyCode);
    // A key without a game action keeps its key code, so the number-key aliases below can match it.
    if (gameAction == 0) gameAction = keyCode;
    switch (game.screenState) {

      case Game.SCREEN_OPENING: // any key deals
        game.dealRequested = true;
        break;

      case Game.SCREEN_HELP: // cycles through help texts

        switch (gameAction) {
          case Canvas.UP:
          case Canvas.KEY_NUM2:
            playSound(helpDoneSound, 1);
            game.helpLine--;
            if (game.helpLine < 0) {
              game.helpLine = 0;
            }
            break;
          case Canvas.DOWN:
          case Canvas.KEY_NUM8:
            playSound(helpDoneSound, 1);
            game.helpLine++;

            if (game.helpLine > game.helpTexts.length - 1) {
              game.helpLine = game.helpTexts.length - 1;
            }
            break;
          default:
            // Key codes -6 and -7 are treated as the left and right soft keys.
            if (keyCode == -7) { // Right soft key
              playSound(helpDoneSound, 1);
              game.screenState = Game.SCREEN_MENU;
            }
            break;
        } // end of switch

        game.updateImages();
        // Repaints the list
        ((Canvas) game.canvas).repaint();

        break;

      case Game.SCREEN_MENU:

        playSound(selectSound, 1);

        if (keyCode == -7 || keyCode == -6) {
          // Either soft key in the menu acts as FIRE.
          gameAction = Canvas.FIRE;
        }
        if (game.optionIndex == Game.OPTION_EFFECT) {
          switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
              Game.soundEnabled = !Game.soundEnabled;
              break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
              Game.soundEnabled = !Game.soundEnabled;
              break;
          } // end of switch
        }
        if (game.optionIndex == Game.OPTION_LEVEL) {
          switch (gameAction) {
            case Canvas.LEFT:
            case Canvas.KEY_NUM4:
              // Adding 3 before taking modulo 3 keeps the value from going negative, for example
              // (0-1+3)%3 = 2.
              game.level = (game.level - 1 + 3) % 3;
              game.continueDisabled = true;
              break;
            case Canvas.RIGHT:
            case Canvas.KEY_NUM6:
              game.level = (game.level + 1) % 3;
              game.continueDisabled = true;
              break;
          } // end of switch
        }
        switch (gameAction) {

          case Canvas.UP:
          case Canvas.KEY_NUM2:
            game.optionIndex--;
            // Menu entry 4 is skipped while continueDisabled is set. The menu wraps from 0 to 5 and
            // from 5 back to 0.
            if (game.optionIndex == Game.OPTION_CONTINUE && game.continueDisabled) {
              game.optionIndex--;
            }
            if (game.optionIndex < 0) {
              game.optionIndex = Game.OPTION_QUIT;
            }
            break;
          case Canvas.DOWN:
          case Canvas.KEY_NUM8:
            game.optionIndex++;
            if (game.optionIndex == Game.OPTION_CONTINUE && game.continueDisabled) {
              game.optionIndex++;
            }
            if (game.optionIndex >= 6) {
              game.optionIndex = 0;
            }
            break;
          default:
            if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
              // fire

              switch (game.optionIndex) {
                case Game.OPTION_INTRODUCTION: // help
                  game.screenState = Game.SCREEN_HELP;
                  game.updateImages();
                  // Repaints the list
                  ((Canvas) game.canvas).repaint();
                  return;
                case Game.OPTION_LEVEL:
                  game.level = (game.level + 1) % 3;
                  game.continueDisabled = true;
                  return;
                // Restarting deals new hands and picks a new starter, then falls through to go to
                // the game screen.
                case Game.OPTION_START: // restart cards
                  playSound(helpDoneSound, 1);
                  game.continueDisabled = true;
                  game.cursorPosition = 0;
                  // Force repaint
                  ((Canvas) game.canvas).serviceRepaints();
                  for (int i = 0; i < game.players.size(); i++) {
                    ((PlayerController) game.players.elementAt(i)).handModel.setDelay(500);
                  }
                  resetTable();
                  findStarter();
                  game.lastTick = System.currentTimeMillis();
                  break;
                case Game.OPTION_CONTINUE: // back to the game
                  break;
                case Game.OPTION_QUIT:
                  Big2.quit();
                  return;
                default:
                  return;
              } // end of switch
              playSound(helpDoneSound, 1);
              game.screenState = Game.SCREEN_TABLE;
            } // end of if
            break;
        } // end of switch
        break;

      case Game.SCREEN_PAUSE:
        if (keyCode == -6) { // Left soft key
          playSound(helpDoneSound, 1);
          game.screenState = Game.SCREEN_TABLE;
          break;
        }
        if (keyCode == -7) { // Right soft key
          Big2.quit();
        }
        break;

      case Game.SCREEN_TABLE:
        // only if human players turn, he can control the board

        game.continueDisabled = false;

        // The first key pressed after a game is won only sets nextHandRequested, which lets the run
        // loop reset the table.
        if (!game.nextHandRequested && game.winner != null) {

          game.nextHandRequested = true;

        } else if (game.currentPlayer % 4 == 0) {
          if (keyCode == -6) { // Left soft key
            playSound(helpDoneSound, 1);
            game.screenState = Game.SCREEN_PAUSE;
          } else if (keyCode == -7) { // Right soft key
            playSound(helpDoneSound, 1);
            game.screenState = Game.SCREEN_MENU;
            game.optionIndex = Game.OPTION_CONTINUE;
          } else {
            switch (gameAction) {
              case Canvas.UP:

              case Canvas.KEY_NUM2:

                playSound(selectSound, 1);
                game.humanPlayer.handModel.toggleSelect(game.cursorPosition);

                break;

              case Canvas.DOWN:

              case Canvas.KEY_NUM8:

                playSound(selectSound, 1);
                game.humanPlayer.handModel.deselect(game.cursorPosition);

                break;

              case Canvas.LEFT:

              case Canvas.KEY_NUM4:

                playSound(selectSound, 1);
                // nav
                if (game.humanPlayer.getCardsLeft() > 0) {
                  // The cursor wraps around the cards left, for example with 13 cards, moving left
                  // from 0 goes to 12.
                  game.cursorPosition = (game.humanPlayer.getCardsLeft() + game.cursorPosition - 1) % game.humanPlayer.getCardsLeft();
                }
                break;

              case Canvas.RIGHT:

              case Canvas.KEY_NUM6:

                playSound(selectSound, 1);
                // nav
                if (game.humanPlayer.getCardsLeft() > 0) {
                  game.cursorPosition = (game.humanPlayer.getCardsLeft() + game.cursorPosition + 1) % game.humanPlayer.getCardsLeft();
                }
                break;

              default:
                if (keyCode == Canvas.KEY_NUM1) {

                  playSound(helpDoneSound, 1);

                  // sort by suit
                  // Force repaint
                  ((Canvas) game.canvas).serviceRepaints();

                  game.humanPlayer.handModel.sortBySuit();

                } else if (keyCode == Canvas.KEY_NUM3) {

                  playSound(helpDoneSound, 1);

                  // sort by rank
                  // Force repaint
                  ((Canvas) game.canvas).serviceRepaints();

                  game.humanPlayer.handModel.sortHand();
                } // end of if-else sort
                else if (keyCode == Canvas.KEY_NUM5 || gameAction == Canvas.FIRE) {
                  // play the selected cards
                  playSound(matchSound, 1);

                  // playRequested only marks that the human wants to play the selected cards; the
                  // run loop checks them.
                  game.playRequested = true;
                } // end of if else-else

                break;
            } // end of switch
          } // end of if-else
        }
        break;

      case Game.SCREEN_SCORES: // any key
        game.nextHandRequested = true;
        game.screenState = Game.SCREEN_TABLE;

        break;

    } // end of switch game state

  } // end of key handle

  // Plays a sound when sound is switched on.
  public void playSound(Sound s, int flag) {
    // playSound does nothing unless Game.soundEnabled is set.
    if (Game.soundEnabled) {
      s.play(flag);
    } // end of if soundEnabled
  } // end of play sound


  public void loadImages() {
    gameOverImage = loadResource("/big2/res/ott_gameover.png");

    helpDoneImage = loadResource("/big2/res/ott_helpdone.png");

    levelClearImage = loadResource("/big2/res/ott_levelcear.png");

    roboticImage = loadResource("/big2/res/ott_robotic.png");

    matchImage = loadResource("/big2/res/ott_match.png");

    selectImage = loadResource("/big2/res/ott_select.png");

    noMatchImage = loadResource("/big2/res/ott_notmatch.png");
  } // end of loadImages

  public byte[] loadResource(String token) {
    byte readBuffer[] = null;
    try {

      // A system class is used to locate the resource.

      Class holdToken = Class.forName("javax.microedition.lcdui.Font");

      InputStream a = holdToken.getResourceAsStream(token);
      // The second stream is used only to count the bytes.
      InputStream b = holdToken.getResourceAsStream(token);

      // count the bytes with the second stream, then read with the first
      int tmpValue = 0, size = 0;
      while ((tmpValue = b.read()) != -1) {
        size++;
      }
      b.close();

      readBuffer = new byte[size];
      // A single read may return fewer bytes than the buffer holds, so it reads until it is full.
      new DataInputStream(a).readFully(readBuffer);
      a.close();

    } catch (Exception ex) {
      // If loading fails, null is returned.
      ex.printStackTrace();
    }
    return readBuffer;
  }


  public void loadSounds() {
    // Each sound is built from the bytes loaded by loadImages, so loadImages must run first.
    selectSound = new Sound(GameThread.selectImage, 1);

    noMatchSound = new Sound(GameThread.noMatchImage, 1);

    matchSound = new Sound(GameThread.matchImage, 1);

    levelClearSound = new Sound(GameThread.levelClearImage, 1);

    gameOverSound = new Sound(GameThread.gameOverImage, 1);

    roboticSound = new Sound(GameThread.roboticImage, 1);

    helpDoneSound = new Sound(GameThread.helpDoneImage, 1);
  } // end of load sounds

}
