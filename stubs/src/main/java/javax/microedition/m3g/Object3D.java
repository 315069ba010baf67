/*
 * Stand-in for JSR-184 (M3G) on the emulator's classpath: it draws no 3D.
 * Only the members that MarbleMatrix calls are here.
 */
package javax.microedition.m3g;

import java.util.Vector;

public abstract class Object3D {

	int userID;

	/** objects that find() searches below this one */
	final Vector references = new Vector();

	/**
	 * Returns this object or one it references that has the given user ID, or
	 * null.
	 */
	public Object3D find(int userID) {
		if (this.userID == userID)
			return this;
		for (int i = 0; i < references.size(); i++) {
			Object3D found = ((Object3D) references.elementAt(i)).find(userID);
			if (found != null)
				return found;
		}
		return null;
	}
}
