package listeners;

/**
 * Told the new ring diameter in millimetres when a pinch changes the ring.
 */
public interface DiameterChangeListener {
    void onDiameterChanged(double diameterMm);
}
