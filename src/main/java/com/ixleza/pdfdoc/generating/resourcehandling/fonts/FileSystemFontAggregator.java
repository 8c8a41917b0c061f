/*
 * Scans a fixed list of directories recursively for font files the first time fonts are requested.
 * It reads each file through java.awt.Font and keeps the file's path and English font name. The
 * result is cached, so later calls return the same list and do not see files added afterwards.
 */
package com.ixleza.pdfdoc.generating.resourcehandling.fonts;

import com.ixleza.fonts.FontAggregator;
import com.ixleza.fonts.FontInfo;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The TrueType and OpenType font files in a set of directories and their subdirectories. */
public class FileSystemFontAggregator implements FontAggregator {
	private final String[] directories;
	private List<FontInfo> fonts;

	public FileSystemFontAggregator(String[] directories) {
		// Cloned so that later changes to the caller's array do not change the directories
		// scanned.
		this.directories = directories.clone();
	}

	/** An aggregator of the font directories of the operating system this runs on. */
	public static FileSystemFontAggregator makeOSDependentAggregator() {
		// The system property is lower-cased with the root locale so that the prefix test does not
		// depend on the default locale.
		String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
		String home = System.getProperty("user.home");
		if (os.startsWith("windows")) {
			String windir = System.getenv("WINDIR");
			// Falls back to C:\Windows when WINDIR is unset.
			return new FileSystemFontAggregator(new String[] { (windir != null ? windir : "C:\\Windows") + "\\Fonts" });
		}
		if (os.startsWith("mac")) {
			return new FileSystemFontAggregator(new String[] { "/System/Library/Fonts", "/Library/Fonts",
					home + "/Library/Fonts" });
		}
		return new FileSystemFontAggregator(new String[] { "/usr/share/fonts", "/usr/local/share/fonts",
				home + "/.fonts", home + "/.local/share/fonts" });
	}

	@Override
	public synchronized Iterable<FontInfo> getFonts() {
		if (fonts == null) {
			fonts = new ArrayList<FontInfo>();
			for (String directory : directories) {
				collect(new File(directory));
			}
		}
		return fonts;
	}

	private void collect(File file) {
		// listFiles gives null for anything that is not a readable directory, so that case is
		// treated as a file. A missing directory is then dropped, either by the extension test or
		// by the caught read failure.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				collect(child);
			}
			return;
		}
		String name = file.getName().toLowerCase(Locale.ROOT);
		// The extension match ignores case, so FONT.TTF counts.
		if (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc")) {
			try {
				Font font = Font.createFont(Font.TRUETYPE_FONT, file);
				fonts.add(new FontInfo(file.getPath(), font.getFontName(Locale.ENGLISH)));
			} catch (FontFormatException | IOException e) {
				// not a font the platform can read: left out
			}
		}
	}
}
