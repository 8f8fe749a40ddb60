package app.camera;

/**
 * A device the Bluetooth LE scan found: its advertised name (null when it has none) and address.
 */
public final class DeviceInfo {
    public final String name;
    public final String address;

    public DeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
