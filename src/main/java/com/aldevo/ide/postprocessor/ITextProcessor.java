/*
 * Shared command-text rules for the editor. sanitizeCommand turns the edited lines into one
 * command string with constants expanded, and the default methods color tokens and whole lines.
 * Implementations supply the formatting codes and the colors looked up by name. format wraps each
 * token matched by BIG_PATTERN in a color and a reset.
 */
package com.aldevo.ide.postprocessor;

import com.aldevo.conf.LafProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public interface ITextProcessor<FormattingType>
{
	/**
	 * Alternatives are tried left to right, so a whole %name% token matches before the lone %
	 * case; digit runs and single punctuation marks are the other tokens.
	 */
	public static final Pattern BIG_PATTERN = Pattern.compile("\\d+" + "|" + "\\{" + "|" + "\\}" + "|" + "\\[" + "|" + "\\]" + "|" + "\\(" + "|" + "\\)" + "|" + "<" + "|" + ">" + "|" + ";" + "|" + "," + "|" + "\\." + "|" + "~" + "|" + "@" + "|" + "'" + "|" + "\"" + "|" + "/" + "|" + "=" + "|" + ":" + "|" + "%{1}[\\w]*%{1}" + "|" + "%");

	public FormattingType getReset();

	public FormattingType getColorByName(final String colorName);
	
	public int getHexColorByName(final String colorName);

	/**
	 * Minify the lines by ignoring blank lines and comments and putting all on
	 * one line, then replace each %name% with the value of its declared constant.
	 */
	public static String sanitizeCommand(List<String> rawDataLine)
	{
		StringJoiner joiner = new StringJoiner(" ");
		List<String[]> constantData = new ArrayList<>();

		for (final String line : rawDataLine)
		{
			// Lines holding only whitespace, or starting with // after trimming, are dropped.
			if (line.replaceAll("\\s+", "").length() == 0 || isComment(line))
			{
				continue;
			}

			if (isConstant(line))
			{
				constantData.add(getConstantData(line));
				continue;
			}

			joiner.add(line.trim());
		}

		String minify = joiner.toString().trim();

		// Substitution runs after joining, so a constant declared below a line still applies to
		// it. Names and values are matched and inserted literally. E.g. const x = 5 and say %x%
		// give say 5.
		for (final String data[] : constantData)
		{
			minify = minify.replaceAll(Pattern.quote("%" + data[0].trim() + "%"), Matcher.quoteReplacement(data[1].trim()));
		}

		return minify;
	}

	public static boolean isComment(final String line)
	{
		return line.trim().startsWith("//");
	}

	public static boolean isConstant(final String line)
	{
		if (getConstantData(line).length == 2)
			return true;
		return false;
	}

	public static String[] getConstantData(final String line)
	{
		if (line.trim().startsWith("const") && line.contains("="))
		{
			// Only the first const is removed, and the rest must split on = into exactly two
			// non-blank parts, so const a = b = c is not a constant.
			String[] data = line.replaceFirst("const", "").split("=");

			if (data.length == 2)
			{
				if (data[0].trim().length() > 0 && data[1].trim().length() > 0)
				{
					return data;
				}
			}
		}

		return new String[0];
	}

	/** Formate la chaine donnee en parametres au niveau de la syntaxe. */
	default String format(final String line)
	{
		// Comment lines are returned without color codes.
		if (isComment(line))
		{
			return line;
		}

		StringBuffer sb = new StringBuffer();
		Matcher m = BIG_PATTERN.matcher(line);

		while (m.find())
		{
			m.appendReplacement(sb, getReplacement(m.group()));
		}

		m.appendTail(sb);
		return sb.toString();
	}

	default String getReplacement(final String valueMatched)
	{
		switch (valueMatched)
		{
			case "<":
			case ">":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_CHEVRON.colorName()) + valueMatched + getReset();
	
			case "{":
			case "}":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_BRACES.colorName()) + valueMatched + getReset();
	
			case "[":
			case "]":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_BRACKET.colorName()) + valueMatched + getReset();
	
			case "(":
			case ")":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_PARENTHESE.colorName()) + valueMatched + getReset();
	
			case "=":
			case ":":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_SETTER.colorName()) + valueMatched + getReset();
	
			case ",":
			case ".":
			case "@":
			case "~":
			case "'":
			case "\"":
			case "/":
				return getColorByName(LafProperties.TEXT_PROCESSOR_FG_OTHERS.colorName()) + valueMatched + getReset();
		}

		// Digit runs get the number color; other tokens such as ;, % and %name% fall through to
		// the generic color.
		if (valueMatched.matches("-?\\d+(\\.\\d+)?"))
		{
			return getColorByName(LafProperties.TEXT_PROCESSOR_FG_NUMBER.colorName()) +valueMatched + getReset();

		} 
		
		return getColorByName(LafProperties.TEXT_PROCESSOR_FG_OTHERS.colorName()) + valueMatched + getReset();	
	}

	/**
	 * @param line         Line to post process.
	 * @param initialColor Basic color of line.
	 * @return Final color of line.
	 */
	default int getColorByPostProcessor(final String line, final int initialColor)
	{
		// The comment check runs first, so a commented constant line takes the comment color.
		if (isComment(line))
		{
			return getHexColorByName(LafProperties.TEXT_PROCESSOR_FG_COMMENT.colorName());
		}

		if (isConstant(line))
		{
			return getHexColorByName(LafProperties.TEXT_PROCESSOR_FG_CONSTANT.colorName());
		}

		return initialColor;
	}
}
