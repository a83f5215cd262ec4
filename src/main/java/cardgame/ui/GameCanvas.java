/*
 * Draws whichever game screen state.screenState selects, reading every image, layout array and
 * score from the shared Game object held in state, and passes key presses on to that object's
 * controller. paint picks one draw method per screen, and the draw methods share no fields other
 * than state. Cards and player faces come from sprite sheets: each draw clips to one cell, shifts
 * the whole sheet by per-rank, per-suit or per-face offsets so the wanted cell lands inside the
 * clip, then resets the clip to the full table so later drawing is not cut off.
 */
package cardgame.ui;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
* Canvas that draws the current screen of the game.
*/
public class GameCanvas extends FullCanvas
{
  /**
   * Shared game model; paint reads state.screenState without a null check, so state must be
   * assigned before the first repaint, while most draw methods simply draw nothing when it is
   * null.
   */
  public Game state = null;

	/**
	* Calls init().
	*/
	public GameCanvas()
	{
		// Any exception from init is printed and swallowed, so construction never fails because of
		// it; init's body is empty.
		try
		{
			init();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	private void init() throws Exception
	{
	}

	/**
	 * Example: a 176 px wide table and a 100 px wide logo give x = (176 - 100) / 2 = 38.
	 */
	public void drawLogo(Graphics g)
	{
		// The computed point is the image's top-left corner, which centres the logo.
		if (state != null && state.logoImage != null)
			g.drawImage(state.logoImage,
				(state.tableWidth - state.logoImage.getWidth()) / 2,
				(state.tableHeight - state.logoImage.getHeight()) / 2,
				Graphics.LEFT | Graphics.TOP);
	}

	public void drawStartScreen(Graphics g)
	{
		// With no state or opening image nothing is drawn, so the previous frame's pixels stay on
		// screen.
		if (state != null && state.openingImage != null)
		{
			g.drawImage(state.openingImage, 0, 0,
				Graphics.LEFT | Graphics.TOP);
			// currentTimeMillis()/600 flips parity every 600 ms, so the label shows for 600 ms and
			// hides for 600 ms; at t=1900 it shows (3 is odd), at t=1300 it hides (2 is even). The
			// blink only changes when something repaints the canvas.
			if (System.currentTimeMillis()/600 % 2 != 0)
			{
				// 0xffff is RGB cyan; the label's top edge is centred horizontally at mid-height.
				g.setColor(0xffff);
				g.drawString(Game.labelTexts[0], 
					state.tableWidth/2, state.tableHeight/2, 
					Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	protected void paint(Graphics g)
	{
		// A screenState matching none of the seven cases draws nothing.
		switch (state.screenState)
		{
			case Game.SCREEN_LOGO:
				drawLogo(g);
				break;
			case Game.SCREEN_OPENING:
				drawStartScreen(g);
				break;
			case Game.SCREEN_HELP:
				drawHelp(g);
				break;
			case Game.SCREEN_MENU:
				drawMenu(g);
				break;
			case Game.SCREEN_PAUSE:
				drawPause(g);
				break;
			case Game.SCREEN_TABLE:
				drawTable(g);
				break;
			case Game.SCREEN_SCORES:
				drawScores(g);
				break;
		}		
	}

	private void drawTable(Graphics g)
	{
		int playerY = 0;
		int textLinesBottom = 0;
		int textLinesY = 0;
		// Every branch sets textLinesY and playerY to 0, and textLinesBottom stays 0, so the seat
		// offsets added below are all zero.
		switch (state.currentPlayer % 4)
		{
			case 0:
				textLinesY =
				playerY = 0;
				break;
			case 1:
				textLinesY =
				playerY = 0;
				break;
			case 2:
				textLinesY =
				playerY = 0;
				break;
			case 3:
				textLinesY =
				playerY = 0;
				break;
		}
		if (state == null || state.tableImage == null
			|| state.cardsImage == null || state.passImage == null)
			return;
		// Draw background.
		g.drawImage(state.tableImage, 0, 0, 
			Graphics.LEFT | Graphics.TOP);

		g.setFont(Game.smallMonoBoldFont);
		// Each index i needs an entry in players, seatX and seatY, so those
		// must be at least as long as playedCombos.
		for (int i = 0; state != null && state.playedCombos != null
				&& i < state.playedCombos.length; ++i)
		{
			// The seat whose turn it is (currentPlayer % 4) is labelled in red, the others in
			// white.
			if (i == state.currentPlayer % 4)
				g.setColor(0xff0000);
			else
				g.setColor(0xffffff);
			// Draw cards left and points.
			g.drawString("(" + 
					((PlayerThread)state.players.elementAt(i)).
						getCardsLeft() +
					") $" + 
					((PlayerThread)state.players.elementAt(i)).
						getPoints(), 
				state.seatX[i] + textLinesBottom,
				state.seatY[i] + textLinesY, 
				Graphics.LEFT | Graphics.TOP);
			
			// Draw the played cards, or the pass image.
			if (state.playedCombos[i] == null && state.passImage != null)
				g.drawImage(state.passImage,
					state.seatX[i] + textLinesBottom,
					state.seatY[i] + 12 + textLinesY,
					Graphics.LEFT | Graphics.TOP);
			else
				for (int j = 0; j < state.playedCombos[i].length; ++j)
				{
					if (state.playedCombos[i][j] != null
						&& state.cardsImage != null)
					{
						// Played cards overlap by one pixel: with CARD_WIDTH 15, card j=2 starts
						// at seatX + 28. They sit 12 px below the seat's text line.
						int centerX =
							state.seatX[i] 
							+ j * (state.CARD_WIDTH - 1)
							+ textLinesBottom;
						int centerY =
							state.seatY[i]
							+ 12
							+ textLinesY;
						g.setClip(centerX, centerY, 
							state.CARD_WIDTH, 
							state.CARD_HEIGHT);
						// (13 + rank) % 13 folds rank 13 to column 0 and rank -1 to column 12; (4
						// + suit) % 4 does the same for suits, so the offset tables are indexed
						// 0..12 and 0..3.
						g.drawImage(state.cardsImage,
							centerX + state.rankOffsetsX[
								(13 + state.playedCombos[i][j].getRank()) 
									% 13],
							centerY + state.suitOffsetsY[
								(4 + state.playedCombos[i][j].getSuit()) 
									% 4], 
							Graphics.TOP | Graphics.LEFT);
						// Restoring the full clip here matters because the banner below sizes
						// itself with getClipWidth and getClipHeight.
						g.setClip(0, 0, state.tableWidth, state.tableHeight);	
					}
				}
		}
		// The if below has no braces, so it runs only when this condition holds. A banner shows
		// for 1000 ms after lastTick, and once that time has passed playResult is set to 1, so it
		// is not drawn again.
		if (state == null || state.winner == null ||
			System.currentTimeMillis() - state.lastTick < 1000)
			if (state.playResult == 0)
			{
				// The banner is a 24 px blue bar centred on the clip's mid-height, with red text
				// whose bottom sits on that midline.
				if (System.currentTimeMillis() - state.lastTick < 1000)
				{
					g.setColor(0xff);
					g.fillRect(0, g.getClipHeight()/2 - 12,
						g.getClipWidth(), 24);
					g.setColor(0xff0000);
					// labelTexts[3] is shown only when the human's hand holds the starting card
					// and currentPlayer is still below 4; otherwise labelTexts[4].
					if (state.humanPlayer.handModel.hasStartingCard() 
						&& state.currentPlayer < 4)
							g.drawString(Game.labelTexts[3],
								g.getClipWidth()/2, g.getClipHeight()/2,
								Graphics.BOTTOM+Graphics.HCENTER);
					else
						g.drawString(Game.labelTexts[4],
							g.getClipWidth()/2, g.getClipHeight()/2,
							Graphics.BOTTOM+Graphics.HCENTER);
				}
				else
					state.playResult = 1;
			}
			else if (state.playResult == -1)
			{
				// A playResult of -1 gets the same bar with labelTexts[5] and is also moved to 1
				// once the second has passed.
				if (System.currentTimeMillis() - state.lastTick < 1000)
				{
					g.setColor(0xff);
					g.fillRect(0, g.getClipHeight()/2 - 12,
						g.getClipWidth(), 24);
					g.setColor(0xff0000);
					g.drawString(Game.labelTexts[5],
						g.getClipWidth()/2, g.getClipHeight()/2,
						Graphics.BOTTOM+Graphics.HCENTER);
				}
				else
					state.playResult = 1;
			}	
		// Draw human player's cards.
		if (state != null 
			&& state.humanPlayer != null)
		{
			// soft lifts a selected card 5 px above the bottom row.
			int soft = 0;
			// Hand card i starts at x = i * (CARD_WIDTH - 1), overlapping like the played cards,
			// with its bottom edge on the table's bottom.
			for (int i = 0; 
				i < state.humanPlayer.getCardsLeft(); ++i)
			{
				if (state.cardsImage == null)
					continue;
				if (state.humanPlayer.handModel.getCard(i).selected)
					soft = -5;
				else
					soft = 0;
				g.setClip(
					i * (state.CARD_WIDTH - 1),
					state.tableHeight - state.CARD_HEIGHT + soft,
					state.CARD_WIDTH, 
					state.CARD_HEIGHT);
				g.drawImage(state.cardsImage,
					i * (state.CARD_WIDTH - 1) + 
					state.rankOffsetsX[
					(13 + state.humanPlayer.
						handModel.getCard(i).getRank()) % 13],
					state.tableHeight - state.CARD_HEIGHT + soft + 
					state.suitOffsetsY[
						(4 + state.humanPlayer.
							handModel.getCard(i).getSuit()) % 4], 
					Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, state.tableWidth, state.tableHeight);	
			}
			// Draw cursor.
			if (state.currentPlayer % 4 == 0 
				&& state.humanPlayer.getCardsLeft() > 0 
				&& state.cardsImage != null)
			{
				// The card under the cursor is drawn a second time so it appears on top of the
				// next card that overlapped it, then it gets the frame.
				int offset = state.cursorPosition;
				// A cursorPosition at or past the number of cards left draws no cursor at all.
				if (state.humanPlayer.getCardsLeft() > state.cursorPosition)
				{
					if (state.humanPlayer.handModel.
						getCard(offset).selected)
						soft = -5;
					else
						soft = 0;
					g.setClip(
						offset * (state.CARD_WIDTH - 1),
						state.tableHeight - state.CARD_HEIGHT + soft,
						state.CARD_WIDTH, 
						state.CARD_HEIGHT);
					g.drawImage(state.cardsImage,
						offset * (state.CARD_WIDTH - 1) + 
						state.rankOffsetsX[
							(13 + state.humanPlayer.handModel.
								getCard(offset).getRank()) % 13],
						state.tableHeight - state.CARD_HEIGHT + soft + 
						state.suitOffsetsY[
							(4 + state.humanPlayer.
								handModel.getCard(offset).getSuit()) % 4], 
						Graphics.TOP | Graphics.LEFT);
					// Resetting the clip first makes getClipHeight equal tableHeight, so the
					// frame's y matches the card's y.
					g.setClip(0, 0, state.tableWidth, state.tableHeight);	
					g.setColor(0xff0000);
					g.drawRect(offset * (state.CARD_WIDTH - 1), 
						g.getClipHeight()-state.CARD_HEIGHT + soft,
						state.CARD_WIDTH, state.CARD_HEIGHT);
					// The second rectangle is 1 px larger on every side, giving a 2 px red frame
					// that also rises by 5 px with a selected card.
					g.drawRect(offset * (state.CARD_WIDTH - 1) - 1, 
						g.getClipHeight()-state.CARD_HEIGHT + soft - 1,
						state.CARD_WIDTH + 2, state.CARD_HEIGHT + 2);
				}
			}
		}
	}

	public void drawHelp(Graphics g)
	{
		int advance = 0;
		int borderSpace = 0;
		if (state != null && state.tableImage != null)
		{
			if (state.tableImage != null)
				g.drawImage(state.tableImage, 0, 0,
					Graphics.LEFT | Graphics.TOP);
			// DirectGraphics allows an alpha colour: 0x90 alpha over 0xffff00 gives a translucent
			// yellow panel through which the table shows.
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			dg.setARGBColor(0x90ffff00);
			borderSpace = 6;
			g.fillRect(borderSpace, borderSpace, 
				state.tableWidth - borderSpace*2,
				state.tableHeight - borderSpace*2);
			g.setColor(0xff0000);
			g.drawRect(borderSpace, borderSpace, 
				state.tableWidth - borderSpace*2,
				state.tableHeight - borderSpace*2);
			g.setFont(Game.smallMonoBoldFont);
			g.setColor(0x4f4f4f);
			// The title is centred at y = 12 and labelTexts[7] is right-aligned against the right
			// edge near the bottom.
			g.drawString(Game.labelTexts[6],
				state.tableWidth/2, borderSpace*2,
				Graphics.TOP+Graphics.HCENTER);
			g.setColor(0xff00);
			g.drawString(Game.labelTexts[7], 
				state.tableWidth, state.tableHeight - borderSpace*2,
				Graphics.TOP+Graphics.RIGHT);
		}
		// endPages stops the loop at the first line that would fall below tableHeight - 24.
		boolean endPages = false;
		int col2XOffs = 0;
		g.setColor(0xff);
		// helpLine is the first help line shown, so raising it scrolls the text.
		for (int i = state.helpLine;
			i < state.helpTexts.length
			&& endPages == false;
			++i)
		{
			// Line k = i - helpLine is drawn at y = 36 + 12k; with tableHeight 208 the limit is
			// 184, so k = 0..12 fit and 13 lines show.
			advance = (i + 2 - state.helpLine) * 12;
			if (12 + advance 
				> state.tableHeight - 24)
				endPages = true;
			else
			{
				g.drawString(state.helpTexts[i],
					8,
					12 + advance,
					Graphics.LEFT+Graphics.TOP);
			}
		}
			
	}

	public void drawScores(Graphics g)
	{
		int offsetX = 0;
		int offsetY = 0;
		if (state == null || state.faceImage == null)
			return;
		// Black clears the whole clip area before any faces are drawn.
		g.setColor(0x0);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		g.setFont(Game.smallMonoBoldFont);
		// Exactly four rows 30 px apart, so playerWins, playerScores, playerTotals and
		// faceOffsetsX need at least four entries.
		for (int i = 0; i < 4; ++i)
		{
			offsetX = 0;
			offsetY = 30 * i;
			if (state.playerWins[i] > 0)
			{
				// faceImage is a sheet. The clip shows a faceWidth by faceHeight cell, with the
				// column picked by player and the row by the result: row 0 for positive wins, row
				// 1 otherwise.
				g.setClip(offsetX, offsetY, 
					state.faceWidth, state.faceHeight);
				g.drawImage(state.faceImage,
					offsetX + state.faceOffsetsX[i],
					offsetY + state.faceOffsetsY[0],
					Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, state.tableWidth, state.tableHeight);	
				g.setColor(0xff0000);
				// Positive wins print as "$score + $wins = $total"; the other branches print the
				// negated wins after a minus, so wins of -3 show as "- $3".
				g.drawString("$" + state.playerScores[i] + 
						" + $" + state.playerWins[i] + 
						" = $" + state.playerTotals[i],
					state.tableWidth/4,
					30*i + 10,
					Graphics.TOP | Graphics.LEFT);
			}
			else
				if (state.playerWins[i] <= 10)
				{
					g.setClip(offsetX, offsetY, 
						state.faceWidth, state.faceHeight);
					g.drawImage(state.faceImage,
						offsetX + state.faceOffsetsX[i],
						offsetY + state.faceOffsetsY[1],
						Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, state.tableWidth, state.tableHeight);	
					g.setColor(0xffffff);
					g.drawString("$" + state.playerScores[i] + 
							" - $" + (-state.playerWins[i]) + 
							" = $" + state.playerTotals[i],
						state.tableWidth/4,
						30*i + 10,
						Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					g.setClip(offsetX, offsetY, 
						state.faceWidth, state.faceHeight);
					g.drawImage(state.faceImage,
						offsetX + state.faceOffsetsX[i],
						offsetY + state.faceOffsetsY[2],
						Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, state.tableWidth, state.tableHeight);	
					g.setColor(0xffffff);
					g.drawString("$" + state.playerScores[i] + 
							" - $" + (-state.playerWins[i]) + 
							" = $" + state.playerTotals[i],
						state.tableWidth/4,
						30*i + 10,
						Graphics.TOP | Graphics.LEFT);
				}
		}	
	}

	public void drawPause(Graphics g)
	{
		int offsetX = 0;
		int offsetY = 0;
		if (state == null || state.tableImage == null)
			return;
		// Draw background.
		g.drawImage(state.tableImage, 0, 0, 
			Graphics.LEFT | Graphics.TOP);
		// Draws the same translucent panel and red border as the help screen; offsetX and offsetY
		// are both 6 at this point.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.setARGBColor(0x90ffff00);
		offsetX = offsetY = 6;
		g.fillRect(offsetX, offsetY, 
			state.tableWidth - offsetX*2,
			state.tableHeight - offsetX*2);
		g.setColor(0xff0000);
		g.drawRect(offsetX, offsetY, 
			state.tableWidth - offsetX*2,
			state.tableHeight - offsetX*2);
		// This loop does not check cardsImage, so it needs deck.cards to hold 52 cards and the
		// sheet to be loaded.
		for (int i = 0; i < 52; ++i)
		{
			// Card i falls in column (i * tableWidth) / 52: with width 128, card 26 is at x 64.
			offsetX = i * state.tableWidth/52;
			// Each card moves down 1 px every 200 ms and wraps at 2 * tableWidth + 5i, so every
			// column has its own period; the long is cast to int only after the modulo, which
			// keeps it below an int-sized bound.
			offsetY = (int)((System.currentTimeMillis()/200)
					% (state.tableWidth * 2 + i * 5));
			g.setClip(offsetX, offsetY, 
				state.CARD_WIDTH,
				state.CARD_HEIGHT);
			g.drawImage(state.cardsImage,
				offsetX + state.rankOffsetsX[
				(13 + state.deck.cards[i].getRank()) 
					% 13],
				offsetY + state.suitOffsetsY[
				(4 + state.deck.cards[i].getSuit()) % 4], 
				Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, state.tableWidth, state.tableHeight);	
		}
		g.setFont(Game.smallMonoBoldFont);
		g.setColor(0xff);
		// labelTexts[8] sits just above mid-height, and labelTexts[9] and [10] go in green in the
		// bottom-left and bottom-right corners.
		g.drawString(Game.labelTexts[8],
			state.tableWidth/2, state.tableHeight/2,
			Graphics.HCENTER+Graphics.BOTTOM);
		g.setColor(0xff00);
		g.drawString(Game.labelTexts[9], 
			0, state.tableHeight - 12,
			Graphics.TOP | Graphics.LEFT);
		g.drawString(Game.labelTexts[10], 
			state.tableWidth, state.tableHeight - 12,
			Graphics.TOP | Graphics.RIGHT);
	}

	public void drawMenu(Graphics g)
	{
		int offsetX = 0;
		int offsetY = 0;
		// The font is set before the null check, so it changes even when nothing else is drawn.
		g.setFont(Game.smallMonoBoldFont);
		if (state == null || state.tableImage == null)
			return;
		// Draw background.
		g.drawImage(state.tableImage, 0, 0, 
			Graphics.LEFT | Graphics.TOP);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		dg.setARGBColor(0x90ffff00);
		offsetX = offsetY = 6;
		g.fillRect(offsetX, offsetY, 
			state.tableWidth - offsetX*2,
			state.tableHeight - offsetX*2);
		g.setColor(0xff0000);
		g.drawRect(offsetX, offsetY, 
			state.tableWidth - offsetX*2,
			state.tableHeight - offsetX*2);
		g.setColor(0);
		// The black title sits at y 12 and the options start 24 px below it; option 3, for
		// example, is at y 72.
		g.drawString(Game.labelTexts[11], 
			state.tableWidth/2, 12, 
			Graphics.TOP+Graphics.HCENTER);
		// Six options sit on 12 px rows starting at y 36. Option 4 is grey while continueDisabled is set,
		// which overrides the red used for optionIndex.
		for (int i = 0; i < 6; ++i)
		{
			if (i == Game.OPTION_CONTINUE && state.continueDisabled)
				g.setColor(0x4f4f4f);
			else
				if (state.optionIndex == i)
					g.setColor(0xff0000);
				else
					g.setColor(0xff);
			// Option 1 appends a label chosen by level: 0, 1, or anything else. Option 2
			// appends one of two texts depending on Game.soundEnabled.
			if (i == Game.OPTION_LEVEL)
				if (state.level == 0)
					g.drawString(Game.optionTexts[i] + " " 
					+ Game.labelTexts[16], 
					state.tableWidth/2, 36 + i*12, 
					Graphics.TOP+Graphics.HCENTER);
				else if (state.level == 1)
					g.drawString(Game.optionTexts[i] + " " 
					+ Game.labelTexts[17], 
					state.tableWidth/2, 36 + i*12, 
					Graphics.TOP+Graphics.HCENTER);
				else
					g.drawString(Game.optionTexts[i] + " " 
					+ Game.labelTexts[18], 
					state.tableWidth/2, 36 + i*12, 
					Graphics.TOP+Graphics.HCENTER);
			else
				if (i == Game.OPTION_EFFECT)
					if (Game.soundEnabled)
						g.drawString(Game.optionTexts[i] + " " 
						+ Game.optionTexts[Game.OPTION_ON], 
						state.tableWidth/2, 36 + i*12, 
						Graphics.TOP+Graphics.HCENTER);
					else
						g.drawString(Game.optionTexts[i] + " " 
						+ Game.optionTexts[7], 
						state.tableWidth/2, 36 + i*12, 
						Graphics.TOP+Graphics.HCENTER);
				else
					g.drawString(Game.optionTexts[i], 
						state.tableWidth/2, 36 + i*12, 
						Graphics.TOP+Graphics.HCENTER);
		}
	}

	/**
	* Function used for controller input.
	*/
	public void keyPressed(int k)
	{
		// The raw key code is forwarded unchanged; with no state or controller the key is dropped.
		if (state != null && state.controller != null)
			state.controller.handleKey(k);
	}
}
