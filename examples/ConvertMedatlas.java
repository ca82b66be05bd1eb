/*
 * Command-line entry that converts one MEDATLAS input into CF point NetCDF in the given output
 * folder with Medatlas2CFPointConverter and prints the Result. The words after the two required
 * arguments set the mono and forced-CDI flags and an optional units translation file; that file
 * decides which converter constructor is used. processFile returns the output path, the error flag
 * and a map from each local_cdi_id to its written file, and all three are printed.
 */
import fr.lorlerex.medatlas.Medatlas2CFPointConverter;
import fr.lorlerex.medatlas.Result;

import java.util.Map;

import sdn.vocabulary.local.LocalCollectionFactory;

/**
 * Example of the library's caller: converts one MEDATLAS file into SeaDataNet CF point NetCDF and
 * prints the result.
 * Arguments: INPUT OUTPUT_DIR [mono] [force-cdi] [units FILE]
 */
public class ConvertMedatlas {

	public static void main(String[] args) {
		if (args.length < 2) {
			System.err.println("arguments: INPUT OUTPUT_DIR [mono] [force-cdi] [units FILE]");
			System.exit(2);
		}
		boolean mono = false;
		boolean forceCDIReference = false;
		String unitsTranslationFileName = null;
		// Options may come in any order, and unknown words are ignored; "units" given as the last
		// word is ignored as well, because no file name follows it.
		for (int i = 2; i < args.length; i++) {
			if ("mono".equals(args[i])) {
				mono = true;
			} else if ("force-cdi".equals(args[i])) {
				forceCDIReference = true;
			} else if ("units".equals(args[i]) && i + 1 < args.length) {
				// The pre-increment consumes the file name, so the loop does not also read it as
				// an option.
				unitsTranslationFileName = args[++i];
			}
		}
		try {
			// stand-in for the SeaDataNet vocabulary server (stubs/)
			LocalCollectionFactory vocabularies = new LocalCollectionFactory();
			Medatlas2CFPointConverter converter = unitsTranslationFileName == null
					? new Medatlas2CFPointConverter("", vocabularies)
					: new Medatlas2CFPointConverter("", vocabularies, unitsTranslationFileName);
			Result result = converter.processFile(args[0], args[1], mono, forceCDIReference);
			System.out.println("output path: " + result.getOutputPath());
			System.out.println("error: " + result.isErrorConversion());
			for (Map.Entry<String, String> entry : result.getLocalCDiIdAbsolutePath().entrySet()) {
				System.out.println(entry.getKey() + " -> " + entry.getValue());
			}
		} catch (Exception e) {
			System.err.println(e.getMessage() + (e.getCause() != null ? ": " + e.getCause().getMessage() : ""));
			// Exit code 1 means the conversion threw; exit code 2 means too few arguments.
			System.exit(1);
		}
	}

}
