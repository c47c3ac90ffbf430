/*
 * Turns key presses and control-held mouse motion on a Java3D canvas into camera moves and turns
 * on a Mover, then has the mover apply them. Java3D hands processAWTEvents a batch of events, and
 * each one goes to processKeyEvent or processMouseEvent. integrateTransforms then runs once per
 * batch. Keys are matched against the Controls map and use a step size and an angle step that
 * other keys can change. Jumping home or to a saved slot pushes a copy of the current position
 * onto a history list, and the back key pops it again.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import com.sun.j3d.utils.behaviors.vp.ViewPlatformAWTBehavior;

import de.ls10.vise3d.easyviewer.lib.Controls;
import de.ls10.vise3d.easyviewer.lib.Mover;
import de.ls10.vise3d.easyviewer.lib.Navigation;
import de.ls10.vise3d.easyviewer.lib.Position;
import de.ls10.vise3d.easyviewer.lib.SceneDisplay;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.swing.KeyStroke;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.apache.log4j.Logger;

/**
 * Java3D implementation of the Navigation interface using a Mover
 * @see Navigation
 * @see Controls
 * @see Mover
 */
public class J3DNavigation extends ViewPlatformAWTBehavior implements Navigation {
    /**
     * maps the key-codes to the motion language
     */
    public static final HashMap<Integer, String> motionNames = new HashMap<>();

    /**
     * the jump-list
     */
    private Position[] jumps = new Position[3];

    /**
     * the history-list
     */
    private LinkedList<J3DPosition> history = new LinkedList<>();

    /**
     * home position, default is new J3DPosition(new Vector3f(1,2,5), new Vector3f(-2,-2,0))
     */
    private Position home;

    /**
     * the distance moved per key stroke
     */
    private float alpha = 0.2f;

    /**
     * the angle turned per key stroke
     */
    private int theta = 2;

    /**
     * the cameras mover
     */
    private Mover vpmover;

    /**
     * the 'dictionary' of key-stroke description and key-stroke
     */
    private Controls keymap;

    /**
     * needed for rotation with mouse
     */
    private float x, y, oldx, oldy = 0.0f;

    private Logger log = Logger.getLogger(this.getClass().getName());

    static {
        // Every motion constant gets a readable name. If two constants share a value, the later
        // put replaces the earlier name.
        motionNames.put(FORWARD, "Forward");
        motionNames.put(BACKWARD, "Backward");
        motionNames.put(RIGHT, "Right");
        motionNames.put(LEFT, "Left");
        motionNames.put(UP, "Up");
        motionNames.put(DOWN, "Down");
        motionNames.put(STEPINC, "SpeedUp");
        motionNames.put(STEPDEC, "SlowDown");
        motionNames.put(PITCHUP, "NoseUp");
        motionNames.put(PITCHDOWN, "NoseDown");
        motionNames.put(HEADLEFT, "LookLeft");
        motionNames.put(HEADRIGHT, "LookRight");
        motionNames.put(ROLLLEFT, "RollLeft");
        motionNames.put(ROLLRIGHT, "RollRight");
        motionNames.put(ANGLEINC, "AngleInc");
        motionNames.put(ANGLEDEC, "AngleDec");
        motionNames.put(JUMPHOME, "Home");
        motionNames.put(JUMPBACK, "Back");
        motionNames.put(JUMP_J1, "Jump to Pos1");
        motionNames.put(SAVE_J1, "Save Pos1");
        motionNames.put(JUMP_J2, "Jump to Pos2");
        motionNames.put(SAVE_J2, "Save Pos2");
        motionNames.put(JUMP_J3, "Jump to Pos3");
        motionNames.put(SAVE_J3, "Save Pos3");
        motionNames.put(ACTION1, "Action 1");
        motionNames.put(ACTION2, "Action 2");
        motionNames.put(ACTION3, "Action 3");
        motionNames.put(ACTION4, "Action 4");
        motionNames.put(ACTION5, "Action 5");
        motionNames.put(ACTION6, "Action 6");
        motionNames.put(ACTION7, "Action 7");
        motionNames.put(ACTION8, "Action 8");

    }

    /**
     * Construct new Behavior with new controls and home at 1,2,5
     * @param c the canvas that should show the 3D world
     */
    public J3DNavigation(SceneDisplay c) {
        // The default home has location (1,2,5) and rotation (-2,-2,0).
        this(c, new J3DPosition(new Vector3f(1, 2, 5),
                new Vector3f(-2, -2, 0)), new J3DControls());
    }

    /**
     * Construct new Behavior with new controls
     * @param home the position that defines home
     * @param keymap the controls that map the motions to key strokes
     */
    public J3DNavigation(SceneDisplay c, Position home, Controls keymap) {
        // The cast needs the SceneDisplay to be a Canvas3D. Mouse, mouse-motion and key listeners
        // are all registered, so processAWTEvents gets all three kinds of event.
        super((Canvas3D) c, MOUSE_LISTENER | MOUSE_MOTION_LISTENER | KEY_LISTENER);
        // A sphere of infinite radius keeps the behavior scheduled wherever the view platform is.
        setSchedulingBounds(new BoundingSphere(new Point3d(0, 0, 0), Double.MAX_VALUE));

        this.home = home;

        // setControls casts to J3DControls, so any other Controls implementation fails here with a
        // ClassCastException.
        setControls(keymap);
        setMover(new J3DMover(home, this));

        // J3DPosition's copy constructor makes new vectors, so later changes to the caller's
        // Position do not move this home.
        this.home = new J3DPosition(home);
        // History starts with a copy of home. So the first Back press with no earlier jump goes
        // home and empties the list.
        history.add(new J3DPosition(this.home));
        // Slots start at zero location and rotation, so jumping before saving goes to the origin.
        for (int i = 0; i < jumps.length; i++)
            jumps[i] = new J3DPosition();
    }

    /**
     * process changes on the picture
     */
    protected void processAWTEvents(final AWTEvent[] events) {

        for (int i = 0; i < events.length; i++) {
            final AWTEvent event = events[i];

            if (event instanceof KeyEvent) {
                processKeyEvent((KeyEvent) event);
            } else if (event instanceof MouseEvent) {
                processMouseEvent((MouseEvent) event);
            }
        }

        // Transforms are applied once after the whole batch, so several presses in one batch add
        // up before the view changes.
        integrateTransforms();
    }

    /**
     * change values in the mover which automaticly changes the transform
     */
    protected void integrateTransforms() {
        vpmover.integrateTransforms();
    }

    /**
     * Only KEY_PRESSED is handled. Strokes are compared by reference, which relies on equal
     * KeyStroke instances being shared. Branches are tried in order, so if two motions share a
     * stroke only the earlier one runs.
     */
    public void processKeyEvent(KeyEvent kec) {
        int id = kec.getID();

        if (id == KeyEvent.KEY_PRESSED) {
            KeyStroke k = KeyStroke.getKeyStrokeForEvent(kec);

            // Forward moves along -z in the mover's frame. With the default step, Forward calls
            // move(0,0,-0.2), and after one SpeedUp it calls move(0,0,-0.4). The step has no lower
            // bound: two SlowDown presses from 0.2 give -0.2, and Forward then moves along +z.
            if (k == keymap.get(FORWARD))
                vpmover.move(0, 0, -alpha);
            else if (k == keymap.get(BACKWARD))
                vpmover.move(0, 0, alpha);
            else if (k == keymap.get(RIGHT))
                vpmover.move(alpha, 0, 0);
            else if (k == keymap.get(LEFT))
                vpmover.move(-alpha, 0, 0);
            else if (k == keymap.get(UP))
                vpmover.move(0, alpha, 0);
            else if (k == keymap.get(DOWN))
                vpmover.move(0, -alpha, 0);
            else if (k == keymap.get(STEPINC))
                alpha += 0.2;
            else if (k == keymap.get(STEPDEC))
                alpha -= 0.2;
            else if (k == keymap.get(HEADLEFT))
                vpmover.rotate(0, theta, 0);
            else if (k == keymap.get(HEADRIGHT))
                vpmover.rotate(0, -theta, 0);
            else if (k == keymap.get(PITCHDOWN))
                vpmover.rotate(-theta, 0, 0);
            else if (k == keymap.get(PITCHUP))
                vpmover.rotate(theta, 0, 0);
            else if (k == keymap.get(ROLLLEFT))
                vpmover.rotate(0, 0, theta);
            else if (k == keymap.get(ROLLRIGHT))
                vpmover.rotate(0, 0, -theta);
            else if (k == keymap.get(ANGLEINC))
                theta += 2;
            else if (k == keymap.get(ANGLEDEC))
                theta -= 2;
            else if (k == keymap.get(JUMPHOME)) {
                // A copy of the current position is pushed before moving, so Back can return here.
                log.debug("home: " + home.toString());
                history.add(new J3DPosition(vpmover.currentPosition()));
                vpmover.setPosition(home);
            } else if (k == keymap.get(JUMPBACK)) {
                // setPosition runs before removeLast. On an empty list getLast throws
                // NoSuchElementException, and the position stays as it is.
                try {
                    vpmover.setPosition(history.getLast());
                    history.removeLast();
                } catch (NoSuchElementException nse) {
                    log.debug("End of History, Position not modified");
                }
            } else if (k == keymap.get(JUMP_J1)) {
                // Jumps to a saved slot also push history, just as Home does.
                history.add(new J3DPosition(vpmover.currentPosition()));
                vpmover.setPosition(jumps[0]);
            } else if (k == keymap.get(JUMP_J2)) {
                history.add(new J3DPosition(vpmover.currentPosition()));
                vpmover.setPosition(jumps[1]);
            } else if (k == keymap.get(JUMP_J3)) {
                history.add(new J3DPosition(vpmover.currentPosition()));
                vpmover.setPosition(jumps[2]);
            } else if (k == keymap.get(SAVE_J1)) {
                // Saving copies values into the existing slot object, so positions already
                // returned by getJump see the change.
                jumps[0].setPosition(vpmover.currentPosition());
            } else if (k == keymap.get(SAVE_J2)) {
                jumps[1].setPosition(vpmover.currentPosition());

            } else if (k == keymap.get(SAVE_J3)) {
                jumps[2].setPosition(vpmover.currentPosition());
            }
        }
    }

    /**
     * Every mouse event records the pointer, even without Control. So the first Ctrl event
     * measures from the last seen position. Example: from (100,50) to (110,40) with Ctrl held
     * calls rotate(-10,-10,0), turning about x by the vertical delta and about y by the horizontal
     * delta.
     */
    public void processMouseEvent(MouseEvent me) {
        if (me.isControlDown()) {
            this.oldx = x;
            this.oldy = y;
            this.x = me.getX();
            this.y = me.getY();

            getMover().rotate(y - oldy, oldx - x, 0);
        } else {
            this.x = me.getX();
            this.y = me.getY();
        }
    }

    public void setHome(Position home) {
        // This only stores a copy of the position; the camera stays where it is until goHome or
        // the Home key.
        this.home = new J3DPosition(home);
    }

    public void goHome() {
        // Unlike the Home key, this pushes no history. It applies the transform at once because it
        // is called outside event processing.
        vpmover.setPosition(home);
        vpmover.integrateTransforms();
    }

    public void setControls(Controls c) {
        keymap = (J3DControls) c;
    }

    public Controls getControls() {
        return keymap;
    }

    /**
     * This replaces the mover used by all later key and mouse handling.
     */
    public void setMover(Mover vpmover) {
        this.vpmover = vpmover;
    }

    public Mover getMover() {
        return vpmover;
    }

    public Position getJump(int i) {
        // 1 to 3 are the bookmarks, 0 is home and -1 the position before the last jump; the live
        // slot is returned, so changing it changes the saved jump.
        if (i >= 1 && i <= 3)
            return jumps[i - 1];
        if (i == 0)
            return home;
        // peekLast gives null when the history is empty.
        if (i == -1)
            return history.peekLast();
        return null;
    }

}
