import java.io.File;

/**
 * Where the program keeps its data: a folder in the user's home named after NewFrame.APP_ID.
 */
public class DataPaths
{
	/**
	 * The file at relativePath in that folder, its parent folders made, e.g.
	 * <home>/.Dafero2/Files/DData2/history7.txt.
	 */
	public static File getDataFile(String relativePath)
	{
		File file=new File(new File(System.getProperty("user.home"), "."+NewFrame.APP_ID), relativePath);
		file.getParentFile().mkdirs();
		return file;
	}
}
