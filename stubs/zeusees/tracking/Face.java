// Stand-in for zeusees HyperLandmark's Face: one tracked face, its landmarks as x,y pixel pairs.
package zeusees.tracking;

public class Face {

    public int[] landmarks;

    Face(int[] landmarks) {
        this.landmarks = landmarks;
    }
}
