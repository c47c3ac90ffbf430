/*
 * Tests a highlight action the way the picking behaviors use it: the shape is handed over with
 * setAttribute("shape", ...) and then run() swaps its appearance. The first run on a shape gives
 * it a new appearance whose material has the highlight colour as its diffuse colour. The next run
 * on that shape puts back the appearance it had before. One action remembers the original
 * appearance for each shape, so picks on different shapes can interleave.
 */
package de.ls10.vise3d.easyviewer.interaction.j3d.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import de.ls10.vise3d.easyviewer.interaction.BehaviorAction;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import org.junit.Test;

public class J3DColorChangeActionTest {

	/** Called the way the picking behaviors call it: setAttribute("shape", shape), then run(). */
	@Test
	public void togglesThePickedShapeBetweenHighlightAndOriginal() {
		Appearance original = new Appearance();
		Shape3D shape = new Shape3D(null, original);
		BehaviorAction action = new J3DColorChangeAction(new Color3f(1, 1, 0));

		// Before any shape attribute is set, run() has to do nothing, and it must not throw.
		action.run();
		assertSame("no shape set: nothing changes", original, shape.getAppearance());

		action.setAttribute("shape", shape);
		action.run();
		Appearance highlight = shape.getAppearance();
		assertNotSame(original, highlight);
		// The colour is read back from the new appearance's material, so the highlight appearance
		// must carry a Material.
		assertEquals(new Color3f(1, 1, 0), diffuse(highlight));

		action.run();
		assertSame(original, shape.getAppearance());
	}

	/** A behavior in a scene shares one action among all the cubes in it. */
	@Test
	public void eachShapeGetsItsOwnAppearanceBack() {
		Appearance first = new Appearance(), second = new Appearance();
		Shape3D a = new Shape3D(null, first), b = new Shape3D(null, second);
		BehaviorAction action = new J3DColorChangeAction(new Color3f(1, 1, 0));

		// Shapes a and b are both highlighted before either is restored, so each restore has to
		// find that shape's own original appearance.
		pick(action, a);
		pick(action, b);
		assertNotSame(second, b.getAppearance());
		pick(action, a);
		assertSame(first, a.getAppearance());
		pick(action, b);
		assertSame(second, b.getAppearance());
	}

	private static void pick(BehaviorAction action, Shape3D shape) {
		action.setAttribute("shape", shape);
		action.run();
	}

	/**
	 * A new Appearance has no Material, so this works only on an appearance the action has built.
	 */
	private static Color3f diffuse(Appearance a) {
		Color3f c = new Color3f();
		a.getMaterial().getDiffuseColor(c);
		return c;
	}
}
