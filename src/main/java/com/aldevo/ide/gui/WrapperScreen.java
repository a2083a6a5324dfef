/*
 * Screen services the IDE widgets need, generic over the matrix-stack and text types: font
 * metrics, width-based trimming, tooltips, clipboard, modifier keys, screen size, drawing, sound
 * and wheel sensitivity.
 */
package com.aldevo.ide.gui;

public interface WrapperScreen<MatrixType, TextType>
{
	public int fontLineHeight();

	public int fontWidth(final String str);

	public String plainSubstrByWidth(final String str, final int width);

	public String plainTailByWidth(final String str, final int width);

	public TextType createText(final String str);

	public void renderToolTip(final MatrixType mtxStack, final TextType s, final int x, final int y);

	public boolean getHasControlDown();

	public boolean getHasShiftPressed();

	public void setDataClipboard(final String clipboardData);

	public String getDataClipboard();

	public int getHeightScreen();

	public int getWidthScreen();

	/**
	 * TabIDE and ACompletion pass the top-left corner first and the bottom-right corner second.
	 */
	public void drawRectangle(final MatrixType mtxStack, final int x1, final int y1, final int x2, final int y2, final int color);

	public int drawText(final MatrixType mtxStack, final String text, final int x, final int y, final int color);

	public void enableSendRepeadToGui();

	public void playButtonSound();

	public double getMouseWheelSensitivity();
}
