/*
 * Filters written bytes through a StreamCodec, encoding when finishOnClose is true and decoding
 * otherwise, and forwards whatever output the codec has ready to the wrapped stream. Each write
 * feeds the codec, then drains without flushing. Flush drains and flushes. Close first feeds the
 * codec a length of -1, then flushes. Each of drain, close, flush and both write methods first
 * checks $surgeonFlag and, if it supports that method's key, dispatches there and returns.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ChunkedOutputStream
		extends FilterOutputStream
{
	// hot-patch hook: when a patch is installed, calls are dispatched to it
	private static transient ISurgeon $surgeonFlag;

	/**
	 * Scratch buffer for write(int), also passed as a dummy buffer with length -1 on close.
	 */
	public final byte[] singleByte = new byte[1];

	public final StreamCodec codec;

	/**
	 * Despite its name, this flag picks encode versus decode for every write and for close.
	 */
	public final boolean finishOnClose;

	public ChunkedOutputStream(final OutputStream out)
	{
		this(out, true);
	}

	public ChunkedOutputStream(final OutputStream out, final boolean finishOnClose)
	{
		super(out);
		this.finishOnClose = finishOnClose;
		this.codec = new StreamCodec();
	}

	public ChunkedOutputStream(final OutputStream out, final boolean finishOnClose, final int type, final byte[] crlf)
	{
		super(out);
		this.finishOnClose = finishOnClose;
		this.codec = new StreamCodec(type, crlf);
	}

	/**
	 * Allocates a fresh array of codec.available() bytes and writes only the count readResults
	 * reports, so nothing is written when that count is zero or less.
	 */
	public final void drain(final boolean flush) throws IOException
	{
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1354503648"))
		{
			surgeon.surgeon$dispatch("-1354503648", new Object[]{this, flush});
			return;
		}
		int avail = codec.available();

		if (avail > 0)
		{
			byte[] buffer = new byte[avail];
			int evaluated = codec.readResults(buffer, 0, avail);
			if (evaluated > 0)
			{
				out.write(buffer, 0, evaluated);
			}
		}

		if (flush)
		{
			out.flush();
		}
	}

	public void close() throws IOException
	{
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1899018176"))
		{
			surgeon.surgeon$dispatch("1899018176", new Object[]{this});
			return;
		}
		if (finishOnClose)
		{
			codec.encode(singleByte, 0, -1);
		}
		else
		{
			codec.decode(singleByte, 0, -1);
		}
		flush();
	}

	public void flush() throws IOException
	{
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1290621132"))
		{
			surgeon.surgeon$dispatch("-1290621132", new Object[]{this});
			return;
		}
		drain(true);
	}

	public void write(final byte[] buffer, final int off, final int length) throws IOException
	{
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1129153696"))
		{
			surgeon.surgeon$dispatch("-1129153696", new Object[]{this, buffer, off, length});
			return;
		}
		if (buffer == null)
		{
			throw new NullPointerException();
		}
		// The sum check catches int overflow: off 1 with length Integer.MAX_VALUE wraps to a
		// negative sum.
		if ((off < 0) || (length < 0) || (off+length < 0))
		{
			throw new IndexOutOfBoundsException();
		}
		if ((off > buffer.length) || (off + length) > buffer.length)
		{
			throw new IndexOutOfBoundsException();
		}
		// A zero-length write neither touches the codec nor drains.
		if (length > 0)
		{
			if (finishOnClose)
			{
				codec.encode(buffer, off, length);
			}
			else
			{
				codec.decode(buffer, off, length);
			}
			drain(false);
		}
	}

	public void write(final int b) throws IOException
	{
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2111168938"))
		{
			surgeon.surgeon$dispatch("2111168938", new Object[]{this, b});
			return;
		}
		singleByte[0] = (byte) b;
		write(singleByte, 0, 1);
	}
}
