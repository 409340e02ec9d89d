package mobi.cylerix.instafood.utils;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Box;
import com.coremedia.iso.boxes.ChunkOffsetBox;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.UserDataBox;
import com.coremedia.iso.boxes.mdat.MediaDataBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instafood.mp4parser.boxes.XyzBox;

/**
 * Rewrites an MP4 file with the place in moov/udta as a ©xyz box (ISO 6709 text), the place a
 * phone's recorder writes it.
 */
public final class MP4ParserUtils {

	/**
	 * Reads the folder path's file encodedFileName, puts an XyzBox(latitude, longitude,
	 * altitude) into its moov/udta (replacing an older ©xyz, creating udta when missing), writes
	 * the result to tempFile and then moves it to path/outputFileName. The two names may be the
	 * same file; a name that is an absolute path is taken as it is.
	 * When moov comes before the media data, the chunk offsets are moved by the growth of moov.
	 * Returns the written file. Throws when the source is no MP4 or a write fails.
	 */
	public static File addXyzBox(String path, String outputFileName, String encodedFileName, File tempFile,
			double latitude, double longitude, double altitude) throws IOException {
		File encodedFile = resolve(path, encodedFileName);
		File outputFile = resolve(path, outputFileName);

		IsoFile isoFile = new IsoFile(encodedFile.getAbsolutePath());
		try {
			MovieBox movieBox = isoFile.getMovieBox();
			if (movieBox == null) {
				throw new IOException("No moov box in " + encodedFile);
			}
			long moovSizeBefore = movieBox.getSize();

			List<UserDataBox> userDataBoxes = movieBox.getBoxes(UserDataBox.class);
			UserDataBox userDataBox;
			if (userDataBoxes.isEmpty()) {
				userDataBox = new UserDataBox();
				movieBox.addBox(userDataBox);
			} else {
				userDataBox = userDataBoxes.get(0);
			}

			List<Box> boxes = new ArrayList<Box>();
			for (Box box : userDataBox.getBoxes()) {
				if (!XyzBox.TYPE.equals(box.getType())) {
					boxes.add(box);
				}
			}
			boxes.add(new XyzBox(latitude, longitude, altitude));
			userDataBox.setBoxes(boxes);

			long growth = movieBox.getSize() - moovSizeBefore;
			if (growth != 0 && isBeforeMediaData(isoFile, movieBox)) {
				for (ChunkOffsetBox chunkOffsetBox : movieBox.getBoxes(ChunkOffsetBox.class, true)) {
					long[] offsets = chunkOffsetBox.getChunkOffsets();
					for (int i = 0; i < offsets.length; i++) {
						offsets[i] += growth;
					}
				}
			}

			FileOutputStream outputStream = new FileOutputStream(tempFile);
			try {
				isoFile.getBox(outputStream.getChannel());
			} finally {
				outputStream.close();
			}
		} finally {
			isoFile.close();
		}

		if (outputFile.exists() && !outputFile.delete()) {
			throw new IOException("Cannot replace " + outputFile);
		}
		if (!tempFile.renameTo(outputFile)) {
			copy(tempFile, outputFile);
			tempFile.delete();
		}
		return outputFile;
	}

	private static File resolve(String path, String name) {
		File file = new File(name);
		return file.isAbsolute() ? file : new File(path, name);
	}

	private static boolean isBeforeMediaData(IsoFile isoFile, MovieBox movieBox) {
		for (Box box : isoFile.getBoxes()) {
			if (box == movieBox) {
				return true;
			}
			if (box instanceof MediaDataBox) {
				return false;
			}
		}
		return false;
	}

	private static void copy(File source, File destination) throws IOException {
		FileChannel in = new FileInputStream(source).getChannel();
		try {
			FileChannel out = new FileOutputStream(destination).getChannel();
			try {
				in.transferTo(0, in.size(), out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
