package com.gallevo.sdk;

/**
 * An enum class that represents the type of the drive.
 */
public enum GallevoInternalDriveTypePreview implements GallevoValueEnum {

	/**
	 * Generic drive.
	 */
	Drive(0),

	/**
	 * Driver Journey.
	 */
	Driver(1),

	/**
	 * Passenger Journey.
	 */
	Passenger(2),

	/**
	 * Bicycle Journey.
	 */
	Bicycle(3),

	/**
	 * Transit Journey.
	 */
	Transit(4),

	/**
	 * High Speed Vehicle Journey.
	 */
	HighSpeedVehicle(5),

	/**
	 * Motorcycle Journey.
	 */
	Motorcycle(6),

	/**
	 * Bus Journey.
	 */
	Bus(7),

	/**
	 * Off-Road Journey.
	 */
	OffRoad(8);

	private final int value;

	GallevoInternalDriveTypePreview(int value) {
		this.value = value;
	}

    @Override
    public int getValue() {
        return value;
    }
}
