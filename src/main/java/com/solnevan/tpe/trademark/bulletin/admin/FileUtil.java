package com.solnevan.tpe.trademark.bulletin.admin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	/**
	 * Copies the files and sub-folders of pFrom into pTo, creating the folders that are missing
	 * and overwriting files of the same name.
	 */
	public static void copyDirectory(File pFrom, File pTo) throws IOException
	{
		// listFiles gives null for a path that is no folder or cannot be read, so that case fails
		// before anything is created.
		File[] files = pFrom.listFiles();
		if (files == null)
			throw new IOException("'" + pFrom + "' is not a folder.");
		// An existing pTo is kept and filled; its files with other names stay beside the copies.
		pTo.mkdirs();
		for (int i = 0; i < files.length; i++)
		{
			File target = new File(pTo, files[i].getName());
			if (files[i].isDirectory())
				copyDirectory(files[i], target);
			else
				Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
