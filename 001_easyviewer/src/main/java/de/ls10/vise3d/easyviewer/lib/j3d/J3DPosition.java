/*
 * Holds a camera location and rotation as two Vector3f values. Both value constructors and every
 * setter copy the vectors, so it never shares a vector with its source. Getters return the stored
 * vectors themselves as Object, so callers can change them in place. Setters need Vector3f
 * arguments and throw ClassCastException for anything else.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Position;

import javax.vecmath.Vector3f;

/**
 * Java3D implementation of the Position interface holding a location and a rotation vector
 */
public class J3DPosition implements Position{
	private Vector3f location;
	private Vector3f rotation;

	public J3DPosition(){
		location=new Vector3f();
		rotation=new Vector3f();
	}
	public J3DPosition(Position e){
	    this();
	    setPosition(e);
	}
	public J3DPosition(Vector3f loc,Vector3f rot){
		location=new Vector3f(loc);
		rotation=new Vector3f(rot);
	}
	
	public void setPosition(Position p){
		setLocation(p.getLocation());
		setRotation(p.getRotation());
	}
	public Object getLocation(){
		return location;
	}
	public Object getRotation(){
		return rotation;
	}
	public void setRotation(Object rot){
		this.rotation=new Vector3f((Vector3f)rot);
	}
	public void setLocation(Object loc){
		this.location=new Vector3f((Vector3f)loc);
	}
	public String toString(){
		return "loc: ("+location.x+","+location.y+","+location.z+") rot: ("+rotation.x+","+rotation.y+","+rotation.z+")";
	}

}
