// Stand-in for the JPEG codec that older JDKs shipped and this one lacks: the exception that
// J3DSceneDisplay catches.
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException {

	public ImageFormatException(String msg) {
		super(msg);
	}
}
