package segmenter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads and writes whole UTF-8 text files. A failure is printed, not thrown.
 */
public class TextFileIO {
	
	/**
	 * Returns the file's text, or an empty string when it cannot be read.
	 */
	public static String ReadTextFile(File file){
		try{
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}catch(Exception e){
			System.out.println("Exception in TextFileIO.ReadTextFile: can't read " + file.getPath() + ": " + e);
			return "";
		}
	}
	
	/**
	 * One element a line, without the line ends.
	 */
	public static String[] LinesToArray(String text){
		return text.lines().toArray(String[]::new);
	}
	
	/**
	 * Writes the text to the file, replacing what it held.
	 */
	public static void OutputFile(File file, String text){
		try{
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}catch(Exception e){
			System.out.println("Exception in TextFileIO.OutputFile: can't write " + file.getPath() + ": " + e);
		}
	}
}
