public class WriteVersion
{
    public static String stdMsg = "Copyright (c) 2000-2005 Example Storage Company\n" +
    		"Command View VA  Date: 060113\n" +
    		"Version 1.09.02 - 0191  \n" +
    		"Build Info: cvsdm1.09.02 CVSDM_1.09.02_RC1\n\n";

    static String verboseMsg =
            "Main Build Started: " + "${main_start}" + "\n" +
            "Component: "+"Event Log"+"\n" +
            "Component Build Started: "+"Fri January 13 16:50:58 GMT+05:30 2006"+"\n" +
            "Host Info: "+"Windows 2003 x86 5.2 build1.example"+"\n\n";

    public static String revMsg = "1.09.02 - 0191  - 060113";
    /**
     * The main program for the WriteVersion class
     *
     * @param args
     *            The command line arguments
     */
    public static void main(String[] args)
    {

        System.out.println(stdMsg);

        // Only an exact first argument "-v" adds the build details. Extra arguments are ignored,
        // and the standard banner is always printed first.
        if (args.length >= 1 && args[0].equals("-v"))
        {
            System.out.println(verboseMsg);
        }
    }
}
