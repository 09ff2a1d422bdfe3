import java.io.File;

/**
 * Hands control back to the suite's loader program, EnLoader, and ends this one.
 */
public class AppLauncher
{
	/**
	 * Starts the loader as a new Java process on this class path with the six launch values as
	 * the system properties NewFrame reads, then exits. Throws when the loader cannot be started.
	 */
	public static void returnToEnLoaderAndExit(Class<?> app, int level, int case1, int page, int choice, int fromwhereLoader, int userId) throws Exception
	{
		String java=System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
		new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			"-Dlvl="+level, "-Dcase="+case1, "-Dpage="+page, "-Dchoice="+choice,
			"-DfromwhereLoader="+fromwhereLoader, "-Dusr="+userId, "EnLoader").inheritIO().start();
		System.exit(0);
	}
}
