/*
 * Static helpers that move bytes between streams and files. read and write both go through
 * try/finally blocks, so the streams are closed whether the transfer succeeds or throws. read
 * buffers everything in memory through copy.
 */
package mobi.cylerix.commonjava.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream and file helpers. Each stream handed in is read or written to its end and then closed.
 */
public class IOTools
{
	public static byte[] read(InputStream inputStream) throws IOException
	{
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// copy closes the input stream, so the caller must not reuse it.
		copy(inputStream, outputStream);
		return outputStream.toByteArray();
	} // read

	public static void write(OutputStream outputStream, byte[] data) throws IOException
	{
		try
		{
			outputStream.write(data);
		}
		finally
		{
			outputStream.close();
		}
	} // write

	public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException
	{
		try
		{
			// Reads in 8192-byte chunks and writes only the count actually read, since the last
			// chunk is usually short.
			final byte[] buffer = new byte[8192];
			int count;
			while ((count = inputStream.read(buffer)) != -1)
				outputStream.write(buffer, 0, count);
		}
		finally
		{
			inputStream.close();
			outputStream.close();
		}
	} // copy

	/**
	 * Deletes the file at path; false when there was none or it could not be deleted.
	 */
	public static boolean delete(String path)
	{
		return new File(path).delete();
	} // delete
} // IOTools
