/*
 * Holds one named extra with its price and two selection flags.
 */
package ralleren.ncs.classes;

public class ExtrasItem {
	public String _name="";
	public float _price=0;
	public boolean isAdded,isChecked;
	public float old_price;
	public ExtrasItem(String name,float price) {
		_name=name;
		_price=price;
		isAdded = false;
		isChecked = false;
	}
	/**
	 * Keeps field defaults: empty name, zero prices, both flags false.
	 */
	public ExtrasItem() {
		
	}
	

}
