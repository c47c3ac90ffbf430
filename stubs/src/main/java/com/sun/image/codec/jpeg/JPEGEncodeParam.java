// Stand-in for the JPEG codec that older JDKs shipped and this one lacks: only the member that
// J3DSceneDisplay calls.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

	float quality = 0.75f;

	public void setQuality(float quality, boolean forceBaseline) {
		this.quality = quality;
	}
}
