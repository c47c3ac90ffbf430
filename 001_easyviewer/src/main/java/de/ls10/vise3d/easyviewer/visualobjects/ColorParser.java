package de.ls10.vise3d.easyviewer.visualobjects;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Parser for color-values.<br>
 * Use <br><code>{@link ColorParser#getColor(int,int,int)} or<br>
 * {@link ColorParser#parseColor(String)} or<br>
 * {@link ColorParser#parse(String)}</code><br>
 * to parse a color. The format for a "rgb"-color-string is:<br>
 * <code>rgb(&lt;x&gt;,&lt;y&gt;,&lt;z&gt;)</code><br>
 * the values are rounded to integers; values outside 0 to 255 are clamped<br>
 * Other colors are looked up by name as static fields of java.awt.Color.<br>
 * For more information see {@link Class#getField(String)}
 */
public class ColorParser {
	private Logger log = Logger.getLogger(this.getClass());
	private static ColorParser cp;
	/**
	 * @return instance for static access 
	 */
	public static ColorParser getInstance() {
		if (ColorParser.cp == null) {
			return new ColorParser();
		}
		return cp;
	}
	
	/**
	 * @param colorString e.g. <code>"rgb(&lt;x&gt;,&lt;y&gt;,&lt;z&gt;)"</code>
	 * @return parsed color
	 */
	public static Color parse(String colorString) {
		return ColorParser.getInstance().parseColor(colorString);
	}
	
	/**
	 * @param colorString e.g. <code>"rgb(&lt;x&gt;,&lt;y&gt;,&lt;z&gt;)"</code>
	 * @return parsed color
	 */
	public Color parseColor(String colorString) {
		if (colorString.startsWith("rgb")) { 
			// rgb(<red>,<green>,<blue>)
			Pattern pattern = Pattern.compile("rgb\\((\\d+\\.?\\d*),(\\d+\\.?\\d*),(\\d+\\.?\\d*)\\)");
			Matcher matcher = pattern.matcher(colorString);
			String r = "0",g="0",b="0";
			if (matcher.find()) {
				r = matcher.group(1);
				g = matcher.group(2);
				b = matcher.group(3);
			}
			else {
				log.warn("wrong rgb-format in "+colorString+"! Using 0,0,0 (Black)");
			}
			log.debug("set rgb value: "+r+", "+g+", "+b);
			return ColorParser.getColor(Math.round(Float.parseFloat(r)),Math.round(Float.parseFloat(g)),Math.round(Float.parseFloat(b)));
		} else {
			try {
				// Value from java's Color
				return (Color) Class.forName("java.awt.Color").getField(colorString).get(null);
			} catch (Exception e) {
				e.printStackTrace();
				return new Color(0,0,0);
			}
		}
	}
	
	/**
	 * @param r red
	 * @param g green
	 * @param b blue
	 * @return parsed color
	 */
	public static Color getColor(int r,int g,int b) {
		float rf = (r<0)?0:((r>255)?255:r);
		float gf = (g<0)?0:((g>255)?255:g);
		float bf = (b<0)?0:((b>255)?255:b);
		return new Color(rf/255,gf/255,bf/255); 		
	}
}
