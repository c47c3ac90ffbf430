// Stand-in for the JPEG codec that older JDKs shipped and this one lacks: only the member that
// J3DSceneDisplay calls.
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
