// Stand-in for zeusees HyperLandmark's FaceTracking (its native tracker and trained models can't
// be had here). A face is the bright region of the frame's luma plane (values of 128 and up): its
// 106 landmarks are points spread evenly over that region's pixels, in row order. Like the real
// tracker, Update tracks only after FaceTrackingInit has run. It reads no model files.
package zeusees.tracking;

import java.util.ArrayList;
import java.util.List;

public class FaceTracking {

    private static final int LANDMARKS = 106;
    private static final int BRIGHT = 128;

    private boolean initialized;
    private List<Face> faces = new ArrayList<>();

    public FaceTracking(String modelDir) {
    }

    public void FaceTrackingInit(byte[] data, int height, int width) {
        initialized = true;
        Update(data, height, width);
    }

    public void Update(byte[] data, int height, int width) {
        faces = initialized ? detect(data, height, width) : new ArrayList<>();
    }

    public List<Face> getTrackingInfo() {
        return new ArrayList<>(faces);
    }

    private static List<Face> detect(byte[] data, int height, int width) {
        List<Face> found = new ArrayList<>();
        int pixels = width * height;
        if (data == null || width <= 0 || height <= 0 || data.length < pixels) {
            return found;
        }
        int count = 0;
        for (int i = 0; i < pixels; i++) {
            if ((data[i] & 0xff) >= BRIGHT) {
                count++;
            }
        }
        if (count < LANDMARKS) {
            return found;
        }
        int[] landmarks = new int[2 * LANDMARKS];
        int seen = 0;
        int k = 0;
        for (int i = 0; i < pixels && k < LANDMARKS; i++) {
            if ((data[i] & 0xff) >= BRIGHT) {
                // the k-th landmark is the bright pixel number k * (count - 1) / 105
                if ((long) k * (count - 1) / (LANDMARKS - 1) == seen) {
                    landmarks[2 * k] = i % width;
                    landmarks[2 * k + 1] = i / width;
                    k++;
                }
                seen++;
            }
        }
        found.add(new Face(landmarks));
        return found;
    }
}
