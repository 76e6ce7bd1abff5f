/*
 * Defines the names of the app's two custom permissions, for C2D messages and map receiving.
 */
package alrira.com.mdm;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "alrira.com.mdm.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "alrira.com.mdm.permission.MAPS_RECEIVE";
    }
}
