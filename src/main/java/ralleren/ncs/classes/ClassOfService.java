/*
 * Carries one fare rate's numeric parameters and flags as public fields, with getters for most,
 * and flattens them into one '^'-separated line whose distance and currency units are read from
 * AVL_Service.
 */
package ralleren.ncs.classes;

import ralleren.ncs.AVL_Service;

public class ClassOfService {

	public float _APF = 0;
	public float _PUM = 0;
	public float _ADU = 0;
	public float _ADC = 0;
	public float _ATU = 0;
	public float _ATC = 0;
	public double _PUT = 0;
	public double _APC = 0;
	public double _AST = 0;
	public double _CPC = 0;
	public double _ClassOfServiceID = 0;
	public float _TieredRange = 0;
	public double _InitialExtra = 0;
	public double _ExtrasJump = 0;
	public boolean _isHotMeter = false;
	public boolean _DefaultClassOfService = true;
	public String _RateName = "Taxi";

	public float get_APF() {
		return _APF;
	}

	public float get_PUM() {
		return _PUM;
	}

	public float get_ADU() {
		return _ADU;
	}

	public float get_ADC() {
		return _ADC;
	}

	/**
	 * The float field is widened to double here, unlike the other float getters.
	 */
	public double get_ATU() {
		return _ATU;
	}

	public float get_ATC() {
		return _ATC;
	}

	public double get_PUT() {
		return _PUT;
	}

	public double get_APC() {
		return _APC;
	}

	public double get_CPC() {
		return _CPC;
	}

	public double get_ClassOfServiceID() {
		return _ClassOfServiceID;
	}

	public double get_InitialExtra() {
		return _InitialExtra;
	}

	public double get_ExtrasJump() {
		return _ExtrasJump;
	}

	public String get_RateName() {
		return _RateName;
	}

	public void set_RateName(String _RateName) {
		this._RateName = _RateName;
	}

	@Override
	public String toString() {
		// The empty string after the id turns the double into a String before the char is
		// appended; without it, double plus char would be added as numbers. A double id prints
		// with a fraction, so 12 gives "12.0" at the front. _AST, _TieredRange, _InitialExtra and
		// _ExtrasJump are not part of this line.
		return _ClassOfServiceID + "" + Character.toString((char) 94) + _APF
				+ "^" + _PUM + "^" + _PUT + "^" + _ADU + "^" + _ADC + "^"
				+ _ATU + "^" + _ATC + "^" + _APC + "^" + _CPC + "^"
				+ AVL_Service.SDUnitOfDistance + "^"
				+ AVL_Service.SDUnitOfCurrency + "^" + _DefaultClassOfService
				+ "^" + _isHotMeter + "^" + _RateName;
	}

}
