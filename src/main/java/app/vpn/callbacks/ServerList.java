/*
 * Builds a fixed in-memory table of server entries and looks entries up by numeric id or by config
 * string; it also pulls an average latency out of ping text. The static servers list is shared
 * across the process and starts empty. findServerById and findServerByConfig each call loadServers
 * when the list is empty, so callers need not load it first, and loadServers adds nothing once the
 * list holds entries. Both lookups scan from the front and return the first match or null. The
 * latency parser does not touch the table and returns either the average field as a string or
 * null.
 */
package app.vpn.callbacks;

import bbv.abdev.bbvpn.R;

import app.vpn.Server;

import java.util.ArrayList;

/**
 * Every member is static, so the class is used through its name. Declaring it abstract stops
 * direct instantiation, though a subclass could still be written.
 */
public abstract class ServerList
{
	/**
	 * The process-wide table. The reference is final but the contents are not: loadServers fills
	 * the list once, and both lookups treat an empty list as not yet loaded. Clearing it makes the
	 * next lookup reload the whole built-in table. Adding even one entry before the first load
	 * stops loadServers from adding the built-in entries, because its guard only checks for a
	 * non-empty list.
	 */
	public static final ArrayList<Server> servers = new ArrayList<Server>();

	/**
	 * Starts as null and nothing in this class assigns it, so code that reads it must handle null
	 * until other code sets it.
	 */
	public static Server selectedServer = null;

	// Reads the average round-trip time from the summary line of ping output.
	public static String parsePingLatency(String output)
	{
		// Everything sits inside the try, so a null output, missing markers or a short stats field
		// all end in the catch. Callers get null both for unparseable text and for packet loss,
		// and cannot tell these apart.
		try
		{
			// Starts as null so that every branch that assigns nothing returns null at the end.
			// That covers the empty unknown-host branch and text that matches none of the markers.
			String latency = null;
			// The text is matched as plain substrings. The leading space keeps 10% or 100% loss out
			// of the first branch.
			if(output.contains(" 0% packet loss"))
			{
				// Position of the marker that comes right before the statistics numbers. The
				// numbers begin straight after its eight characters.
				int start = output.indexOf("/mdev = ");
				// The search for the closing " ms\n" starts at the marker, so earlier reply lines
				// that also end in " ms\n" are skipped and end lands on the unit after the
				// statistics. The newline is part of the pattern. If the summary line has no
				// trailing newline, this returns -1, the substring below throws, and the method
				// returns null.
				int end = output.indexOf(" ms\n", start);
				// Skips the eight-character marker. If the marker starts at index 40, the numbers
				// start at 48 and run up to, but not including, the space before "ms".
				String stats = output.substring(start + "/mdev = ".length(), end);
				// The second slash-separated field, the average, is returned as a string with no unit.
				// For "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms\n" the stats are
				// "10.1/12.3/15.0/1.2", the split gives four parts, and index 1 yields "12.3". Fewer
				// than two fields throw ArrayIndexOutOfBoundsException, which the catch turns into
				// null.
				latency = stats.split("/")[1];
			}
			else if(output.contains("100% packet loss"))
			{
				// This branch and the general one below both give null, so their order does not
				// change the result. What matters is that the 0% check stays first, because "%
				// packet loss" also matches text that reports 0% loss and would take it away from
				// the parsing branch.
				latency = null;
			}
			else if(output.contains("% packet loss"))
			{
				// Partial loss, such as 25%, also gives null. A latency string comes back only
				// when the text reports 0% loss and the summary parses.
				latency = null;
			}
			else if(output.contains("unknown host"))
			{

			}
			// Reached when nothing in the try threw. The value is the average string for 0% loss
			// and null in every other case.
			return latency;
		}catch (Exception e){}
		// Reached only after an exception in the try. A null output throws NullPointerException at
		// the first contains call, and a failed substring or split throws its own exception.
		return null;
	}

	/**
	 * Returns the first entry whose id field equals the argument, or null when none does. It fills
	 * the table first if the table is empty.
	 */
	public static Server findServerById(int id)
	{
		// Negative ids are rejected before the table is touched, so a call with -1 returns null
		// and does not trigger loadServers.
		if(id < 0) return null;
		// Lazy load: the first lookup on an empty list fills it. After that this check is false
		// and the scan uses whatever the list holds.
		if(servers.size() == 0) loadServers();
		// A linear scan that compares the id field rather than using the list position, so it
		// still works if entries are reordered or ids have gaps. With the 189 built-in entries, a
		// miss checks all 189. If two entries shared an id, the earlier one would always be
		// returned.
		for(int i = 0; i < servers.size(); i++) if(servers.get(i).id == id) return servers.get(i);
		// Also reached for ids above every stored id, such as 500 with the built-in table.
		return null;
	}

	/**
	 * Finds the entry whose config field equals the given string exactly, case included, loading
	 * the table first if it is empty.
	 */
	public static Server findServerByConfig(String configFile)
	{
		// Same lazy load as findServerById. There is no early return before it, so even a null
		// argument triggers the load before the scan throws.
		if(servers.size() == 0) loadServers();
		// configFile is the receiver of equals, so an entry whose config field is null simply does
		// not match, while a null configFile throws NullPointerException on the first comparison.
		// The match is exact, so a string that differs only in case or has a path prefix finds
		// nothing.
		for(int i = 0; i < servers.size(); i++) if(configFile.equals(servers.get(i).config)) return servers.get(i);
		// Returned when no entry's config equals the argument.
		return null;
	}

	/**
	 * Fills the shared list with the built-in entries. The guard below means a second call, or a
	 * call from a lookup after loading, adds nothing.
	 */
	public static void loadServers()
	{
		// The guard only tests that the list is non-empty, not that it holds the built-in entries.
		// If other code has already added a single entry, this returns without adding any.
		if(servers.size() > 0) return;
		// ArrayList.add(index, element) throws IndexOutOfBoundsException unless the index lies
		// between 0 and the current size. Each index here equals the size at that moment, so every
		// call appends; after the first two adds the size is 2, and add(2, ...) appends the third
		// entry. A line inserted mid-block needs its own position, and every later index must
		// shift by one. Otherwise a larger index throws and a smaller one inserts early. In every
		// entry the first argument repeats the index, the fifth is null and the sixth is "p1".
		servers.add(0, new Server(0, "Argentina", "arg-bae-01-p.ovpn", R.drawable.argentina_1 , null, "p1", "Buenos Aires", 0, "203.0.113.1", "443", "443", "udp"));
		servers.add(1, new Server(1, "Armenia", "armenia-gcore-02-p.ovpn", R.drawable.armenia_1 , null, "p1", "Yerevan", 0, "203.0.113.2", "443", "443", "udp"));
		// Consecutive entries often share a country, drawable and city, and differ only in the
		// first argument, the file name and the address. Picking one entry therefore has to go
		// through id or config, not country.
		servers.add(2, new Server(2, "Australia", "australia-op-01-p.ovpn", R.drawable.australia , null, "p1", "Sydney", 0, "203.0.113.3", "443", "443", "udp"));
		servers.add(3, new Server(3, "Australia", "australia-ovh-12-p.ovpn", R.drawable.australia , null, "p1", "Sydney", 0, "203.0.113.4", "443", "443", "udp"));
		servers.add(4, new Server(4, "Australia", "australia-ovh-11-p.ovpn", R.drawable.australia , null, "p1", "Sydney", 0, "203.0.113.5", "443", "443", "udp"));
		// First entry whose integer argument, the one before the address, is 2. Austria, Bulgaria,
		// Canada, Cyprus, Czech Republic, France, Germany, Hungary, Israel, Italy, Poland, Spain,
		// Sweden and Switzerland use 2. The Netherlands, United Kingdom and USA entries use 1, and
		// all the others use 0.
		servers.add(5, new Server(5, "Austria", "austria-ish-01-p.ovpn", R.drawable.austria , null, "p1", "Vienna", 2, "203.0.113.6", "443", "443", "udp"));
		servers.add(6, new Server(6, "Azerbaijan", "azerb-gcore-01-p.ovpn", R.drawable.azerbaijan_1 , null, "p1", "Baku", 0, "203.0.113.7", "443", "443", "udp"));
		servers.add(7, new Server(7, "Bahrain", "bahr-ln-01-p.ovpn", R.drawable.bahrain_1 , null, "p1", "Bahrain", 0, "203.0.113.8", "443", "443", "udp"));
		servers.add(8, new Server(8, "Bangladesh", "bang-ln-07-p.ovpn", R.drawable.bangladesh_1 , null, "p1", "Dhaka", 0, "203.0.113.9", "443", "443", "udp"));
		servers.add(9, new Server(9, "Belgium", "belgium-hz-01-p.ovpn", R.drawable.belgium_1 , null, "p1", "Brussels", 0, "203.0.113.10", "443", "443", "udp"));
		servers.add(10, new Server(10, "Bolivia", "bolivia-op-01-p.ovpn", R.drawable.bolivia_1 , null, "p1", "La Paz", 0, "203.0.113.11", "443", "443", "udp"));
		servers.add(11, new Server(11, "Brazil", "brazil-op-01-p.ovpn", R.drawable.brazil , null, "p1", "Sao Paulo", 0, "203.0.113.12", "443", "443", "udp"));
		servers.add(12, new Server(12, "Bulgaria", "bulgaria-itldc-01-p.ovpn", R.drawable.bulgaria_1 , null, "p1", "Sofia", 2, "203.0.113.13", "443", "443", "udp"));
		servers.add(13, new Server(13, "Cambodia", "camb-vh-01-p.ovpn", R.drawable.cambodia , null, "p1", "Phnom Penh", 0, "203.0.113.14", "443", "443", "udp"));
		servers.add(14, new Server(14, "Canada", "canada-ovh-12-p.ovpn", R.drawable.canada , null, "p1", "Beauharnois", 2, "203.0.113.15", "443", "443", "udp"));
		servers.add(15, new Server(15, "Canada", "canada-ovh-11-p.ovpn", R.drawable.canada , null, "p1", "Beauharnois", 2, "203.0.113.16", "443", "443", "udp"));
		servers.add(16, new Server(16, "Canada", "canada-ish-01-p.ovpn", R.drawable.canada , null, "p1", "Montreal", 2, "203.0.113.17", "443", "443", "udp"));
		servers.add(17, new Server(17, "Canada", "canada-bv-06-p.ovpn", R.drawable.canada , null, "p1", "Toronto", 2, "203.0.113.18", "443", "443", "udp"));
		servers.add(18, new Server(18, "Chile", "chile-bh-01-p.ovpn", R.drawable.chile , null, "p1", "Curico", 0, "203.0.113.19", "443", "443", "udp"));
		servers.add(19, new Server(19, "Chile", "chile-bh-03-p.ovpn", R.drawable.chile , null, "p1", "Curico", 0, "203.0.113.20", "443", "443", "udp"));
		servers.add(20, new Server(20, "Colombia", "colombia-ln-01-p.ovpn", R.drawable.colombia_1 , null, "p1", "Bogota", 0, "203.0.113.21", "443", "443", "udp"));
		// First entry whose last argument is "tcp". The others that use it are at positions 27,
		// 72, 73, 74 and 117, and every remaining entry uses "udp".
		servers.add(21, new Server(21, "Costa Rica", "costa-rica-crs-01-p.ovpn", R.drawable.costa_rica_1 , null, "p1", "San Jose", 0, "203.0.113.22", "443", "443", "tcp"));
		servers.add(22, new Server(22, "Cyprus", "cyprus-bv-04-p.ovpn", R.drawable.cyprus , null, "p1", "Limassol", 2, "203.0.113.23", "443", "443", "udp"));
		servers.add(23, new Server(23, "Cyprus", "cyprus-bv-03-p.ovpn", R.drawable.cyprus , null, "p1", "Limassol", 2, "203.0.113.24", "443", "443", "udp"));
		servers.add(24, new Server(24, "Czech Republic", "czech-itldc-01-p.ovpn", R.drawable.czech_republic , null, "p1", "Prague", 2, "203.0.113.25", "443", "443", "udp"));
		servers.add(25, new Server(25, "Denmark", "denmark-ish-01-p.ovpn", R.drawable.denmark , null, "p1", "Copenhagen", 0, "203.0.113.26", "443", "443", "udp"));
		servers.add(26, new Server(26, "Ecuador", "ecuador-hsp-01-p.ovpn", R.drawable.ecuador_1 , null, "p1", "Guayas", 0, "203.0.113.27", "443", "443", "udp"));
		// This entry and the Tunisia entry at position 117 pass an empty string in place of the
		// first of the two "443" values that every other entry carries.
		servers.add(27, new Server(27, "Egypt", "egypt-ln-01-p.ovpn", R.drawable.egypt , null, "p1", "Cairo", 0, "203.0.113.28", "", "443", "tcp"));
		servers.add(28, new Server(28, "Estonia", "estonia-bv-01-p.ovpn", R.drawable.estonia , null, "p1", "Talinn", 0, "203.0.113.29", "443", "443", "udp"));
		servers.add(29, new Server(29, "Finland", "finland-hostry-01-p.ovpn", R.drawable.finland , null, "p1", "Helsinki", 0, "203.0.113.30", "443", "443", "udp"));
		servers.add(30, new Server(30, "France", "france-ovh-14-p.ovpn", R.drawable.france , null, "p1", "Gravelines", 2, "203.0.113.31", "443", "443", "udp"));
		servers.add(31, new Server(31, "France", "france-ovh-13-p.ovpn", R.drawable.france , null, "p1", "Gravelines", 2, "203.0.113.32", "443", "443", "udp"));
		servers.add(32, new Server(32, "France", "france-gcore-02-p.ovpn", R.drawable.france , null, "p1", "Paris", 2, "203.0.113.33", "443", "443", "udp"));
		servers.add(33, new Server(33, "France", "france-gcore-01-p.ovpn", R.drawable.france , null, "p1", "Paris", 2, "203.0.113.34", "443", "443", "udp"));
		servers.add(34, new Server(34, "France", "france-reg-01-p.ovpn", R.drawable.france , null, "p1", "Roubaix", 2, "203.0.113.35", "443", "443", "udp"));
		servers.add(35, new Server(35, "France", "france-ovh-15-p.ovpn", R.drawable.france , null, "p1", "Strasbourg", 2, "203.0.113.36", "443", "443", "udp"));
		servers.add(36, new Server(36, "France", "france-ovh-11-p.ovpn", R.drawable.france , null, "p1", "Strasbourg", 2, "203.0.113.37", "443", "443", "udp"));
		servers.add(37, new Server(37, "Germany", "germany-hz-02-p.ovpn", R.drawable.germany_1 , null, "p1", "Dusseldorf", 2, "203.0.113.38", "443", "443", "udp"));
		servers.add(38, new Server(38, "Germany", "germany-hz-01-p.ovpn", R.drawable.germany_1 , null, "p1", "Dusseldorf", 2, "203.0.113.39", "443", "443", "udp"));
		servers.add(39, new Server(39, "Germany", "germany-onevps-06-p.ovpn", R.drawable.germany_1 , null, "p1", "Frankfurt", 2, "203.0.113.40", "443", "443", "udp"));
		servers.add(40, new Server(40, "Germany", "germany-ionos-04-p.ovpn", R.drawable.germany_1 , null, "p1", "Frankfurt", 2, "203.0.113.41", "443", "443", "udp"));
		servers.add(41, new Server(41, "Germany", "germany-ionos-02-p.ovpn", R.drawable.germany_1 , null, "p1", "Karlsruhe", 2, "203.0.113.42", "443", "443", "udp"));
		servers.add(42, new Server(42, "Germany", "germany-ionos-01-p.ovpn", R.drawable.germany_1 , null, "p1", "Karlsruhe", 2, "203.0.113.43", "443", "443", "udp"));
		servers.add(43, new Server(43, "Greece", "greece-pq-01-p.ovpn", R.drawable.greece , null, "p1", "Athens", 0, "203.0.113.44", "443", "443", "udp"));
		servers.add(44, new Server(44, "Greece", "greece-01-p.ovpn", R.drawable.greece , null, "p1", "Athens", 0, "203.0.113.45", "443", "443", "udp"));
		servers.add(45, new Server(45, "Guatemala", "guatemala-nav-01-p.ovpn", R.drawable.guatemala_1 , null, "p1", "Guatemala City", 0, "203.0.113.46", "443", "443", "udp"));
		servers.add(46, new Server(46, "Honduras", "honduras-nav-01-p.ovpn", R.drawable.honduras_1 , null, "p1", "Hong Kong", 0, "203.0.113.47", "443", "443", "udp"));
		servers.add(47, new Server(47, "Hong Kong", "hk-hostry-02-p.ovpn", R.drawable.hong_kong , null, "p1", "Hong Kong", 0, "203.0.113.48", "443", "443", "udp"));
		servers.add(48, new Server(48, "Hong Kong", "hk-bv-03-p.ovpn", R.drawable.hong_kong , null, "p1", "Hong Kong", 0, "203.0.113.49", "443", "443", "udp"));
		servers.add(49, new Server(49, "Hungary", "hungary-gcore-01-p.ovpn", R.drawable.hungary , null, "p1", "Budapest", 2, "203.0.113.50", "443", "443", "udp"));
		servers.add(50, new Server(50, "Hungary", "hungary-hostry-01-p.ovpn", R.drawable.hungary , null, "p1", "Budapest", 2, "203.0.113.51", "443", "443", "udp"));
		servers.add(51, new Server(51, "Iceland", "iceland-pq-01-p.ovpn", R.drawable.iceland_1 , null, "p1", "Reykjavik", 0, "203.0.113.52", "443", "443", "udp"));
		servers.add(52, new Server(52, "India", "india-vh-01-p.ovpn", R.drawable.india , null, "p1", "Kolhapur", 0, "203.0.113.53", "443", "443", "udp"));
		servers.add(53, new Server(53, "India", "india-uh-01-p.ovpn", R.drawable.india , null, "p1", "Mumbai", 0, "203.0.113.54", "443", "443", "udp"));
		servers.add(54, new Server(54, "India", "india-reg-01-p.ovpn", R.drawable.india , null, "p1", "Mumbai", 0, "203.0.113.55", "443", "443", "udp"));
		servers.add(55, new Server(55, "India", "india-reg-02-p.ovpn", R.drawable.india , null, "p1", "Mumbai", 0, "203.0.113.56", "443", "443", "udp"));
		servers.add(56, new Server(56, "Indonesia", "indonesia-03-p.ovpn", R.drawable.indonesia , null, "p1", "Jakarta", 0, "203.0.113.57", "443", "443", "udp"));
		servers.add(57, new Server(57, "Indonesia", "indonesia-04-p.ovpn", R.drawable.indonesia , null, "p1", "Jakarta", 0, "203.0.113.58", "443", "443", "udp"));
		servers.add(58, new Server(58, "Indonesia", "indonesia-06-p.ovpn", R.drawable.indonesia , null, "p1", "Jakarta", 0, "203.0.113.59", "443", "443", "udp"));
		servers.add(59, new Server(59, "Iraq", "iraq-ln-01-p.ovpn", R.drawable.iraq_1 , null, "p1", "Baghdad", 0, "203.0.113.60", "443", "443", "udp"));
		servers.add(60, new Server(60, "Ireland", "ireland-ish-01-p.ovpn", R.drawable.ireland , null, "p1", "Dublin", 0, "203.0.113.61", "443", "443", "udp"));
		servers.add(61, new Server(61, "Israel", "israel-hostry-01-p.ovpn", R.drawable.israel , null, "p1", "Tel Aviv", 2, "203.0.113.62", "443", "443", "udp"));
		servers.add(62, new Server(62, "Israel", "israel-bv-02-p.ovpn", R.drawable.israel , null, "p1", "Tel Aviv", 2, "203.0.113.63", "443", "443", "udp"));
		servers.add(63, new Server(63, "Italy", "italy-milan-01-p.ovpn", R.drawable.italy , null, "p1", "Milan", 2, "203.0.113.64", "443", "443", "udp"));
		servers.add(64, new Server(64, "Italy", "italy-gcore-01-p.ovpn", R.drawable.italy , null, "p1", "Milan", 2, "203.0.113.65", "443", "443", "udp"));
		servers.add(65, new Server(65, "Italy", "italy-bv-01-p.ovpn", R.drawable.italy , null, "p1", "Palermo", 2, "203.0.113.66", "443", "443", "udp"));
		servers.add(66, new Server(66, "Japan", "japan-ish-01-p.ovpn", R.drawable.japan , null, "p1", "Tokyo", 0, "203.0.113.67", "443", "443", "udp"));
		servers.add(67, new Server(67, "Japan", "japan-onevps-10-p.ovpn", R.drawable.japan , null, "p1", "Tokyo", 0, "203.0.113.68", "443", "443", "udp"));
		servers.add(68, new Server(68, "Kazakhstan", "kazakhstan-ish-01-p.ovpn", R.drawable.kazakhstan_1 , null, "p1", "Almaty", 0, "203.0.113.69", "443", "443", "udp"));
		servers.add(69, new Server(69, "Kenya", "kenya-th-01-p.ovpn", R.drawable.kenya , null, "p1", "Nairobi", 0, "203.0.113.70", "443", "443", "udp"));
		servers.add(70, new Server(70, "Latvia", "latvia-itldc-01-p.ovpn", R.drawable.latvia , null, "p1", "Riga", 0, "203.0.113.71", "443", "443", "udp"));
		servers.add(71, new Server(71, "Luxembourg", "lux-gcore-03-p.ovpn", R.drawable.luxembourg , null, "p1", "Luxembourg", 0, "203.0.113.72", "443", "443", "udp"));
		servers.add(72, new Server(72, "Malaysia", "malaysia-sj-01-p.ovpn", R.drawable.malaysia , null, "p1", "Kuala Lumpur", 0, "203.0.113.73", "443", "443", "tcp"));
		servers.add(73, new Server(73, "Malaysia", "malaysia-sj-02-p.ovpn", R.drawable.malaysia , null, "p1", "Kuala Lumpur", 0, "203.0.113.74", "443", "443", "tcp"));
		servers.add(74, new Server(74, "Malaysia", "malaysia-022-p.ovpn", R.drawable.malaysia , null, "p1", "Kuala Lumpur", 0, "203.0.113.75", "443", "443", "tcp"));
		servers.add(75, new Server(75, "Mexico", "mexico-truxgo-01-p.ovpn", R.drawable.mexico , null, "p1", "Puebla", 0, "203.0.113.76", "443", "443", "udp"));
		servers.add(76, new Server(76, "Mexico", "mexico-02-p.ovpn", R.drawable.mexico , null, "p1", "Puebla", 0, "203.0.113.77", "443", "443", "udp"));
		servers.add(77, new Server(77, "Moldova", "moldova-hostry-01-p.ovpn", R.drawable.moldova , null, "p1", "Chisinau", 0, "203.0.113.78", "443", "443", "udp"));
		servers.add(78, new Server(78, "Nepal", "nepal-ln-01-p.ovpn", R.drawable.nepal_1 , null, "p1", "Kathmandu", 0, "203.0.113.79", "443", "443", "udp"));
		// The seven Netherlands entries, positions 79 to 85, share the same country, city,
		// drawable and integer. Only the index, file name and address tell them apart.
		servers.add(79, new Server(79, "Netherlands", "neth-ish-02-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.80", "443", "443", "udp"));
		servers.add(80, new Server(80, "Netherlands", "neth-ish-03-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.81", "443", "443", "udp"));
		servers.add(81, new Server(81, "Netherlands", "neth-itldc-02-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.82", "443", "443", "udp"));
		servers.add(82, new Server(82, "Netherlands", "neth-ish-01-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.83", "443", "443", "udp"));
		servers.add(83, new Server(83, "Netherlands", "neth-gcore-01-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.84", "443", "443", "udp"));
		servers.add(84, new Server(84, "Netherlands", "neth-itldc-01-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.85", "443", "443", "udp"));
		servers.add(85, new Server(85, "Netherlands", "neth-pssrv-01-p.ovpn", R.drawable.netherland , null, "p1", "Amsterdam", 1, "203.0.113.86", "443", "443", "udp"));
		servers.add(86, new Server(86, "Nigeria", "nigeria-sv-01-p.ovpn", R.drawable.nigeria_1 , null, "p1", "Lagos", 0, "203.0.113.87", "443", "443", "udp"));
		servers.add(87, new Server(87, "Norway", "norway-ish-01-p.ovpn", R.drawable.norway , null, "p1", "Oslo", 0, "203.0.113.88", "443", "443", "udp"));
		servers.add(88, new Server(88, "Oman", "oman-ln-01-p.ovpn", R.drawable.oman_1 , null, "p1", "Muscat", 0, "203.0.113.89", "443", "443", "udp"));
		servers.add(89, new Server(89, "Pakistan", "pakistan-ln-01-p.ovpn", R.drawable.pakistan1 , null, "p1", "Karachi", 0, "203.0.113.90", "443", "443", "udp"));
		// The city string contains a non-ASCII character, so the source must be compiled with an
		// encoding that keeps it, such as UTF-8, or the stored text will differ.
		servers.add(90, new Server(90, "Panama", "panama-nav-01-p.ovpn", R.drawable.panama_1 , null, "p1", "Panamá", 0, "203.0.113.91", "443", "443", "udp"));
		servers.add(91, new Server(91, "Peru", "peru-op-01-p.ovpn", R.drawable.peru_1 , null, "p1", "Lima", 0, "203.0.113.92", "443", "443", "udp"));
		servers.add(92, new Server(92, "Philippines", "phil-ln-01-p.ovpn", R.drawable.philippines_1 , null, "p1", "Manila", 0, "203.0.113.93", "443", "443", "udp"));
		servers.add(93, new Server(93, "Poland", "poland-itldc-01-p.ovpn", R.drawable.poland , null, "p1", "Gdansk", 2, "203.0.113.94", "443", "443", "udp"));
		servers.add(94, new Server(94, "Poland", "poland-bv-05-p.ovpn", R.drawable.poland , null, "p1", "Warsaw", 2, "203.0.113.95", "443", "443", "udp"));
		servers.add(95, new Server(95, "Portugal", "portugal-hostry-01-p.ovpn", R.drawable.portugal , null, "p1", "Lisbon", 0, "203.0.113.96", "443", "443", "udp"));
		servers.add(96, new Server(96, "Puerto Rico", "puerto-rico-01-p.ovpn", R.drawable.puerto_rico_1 , null, "p1", "San Juan", 0, "203.0.113.97", "443", "443", "udp"));
		servers.add(97, new Server(97, "Romania", "romania-hostry-01-p.ovpn", R.drawable.romania , null, "p1", "Bucharest", 0, "203.0.113.98", "443", "443", "udp"));
		// This file name and the South Africa one at position 104 start with the same prefix.
		// findServerByConfig compares whole strings, so the two never match each other.
		servers.add(98, new Server(98, "Saudi Arabia", "sa-ln-01-p.ovpn", R.drawable.saudi_arabia , null, "p1", "Riyadh", 0, "203.0.113.99", "443", "443", "udp"));
		servers.add(99, new Server(99, "Serbia", "serbia-hostry-01-p.ovpn", R.drawable.serbia_1 , null, "p1", "Belgrade", 0, "203.0.113.100", "443", "443", "udp"));
		servers.add(100, new Server(100, "Singapore", "sing-hostry-01-p.ovpn", R.drawable.singapore , null, "p1", "Singapore", 0, "203.0.113.101", "443", "443", "udp"));
		servers.add(101, new Server(101, "Singapore", "sing-uh-02-p.ovpn", R.drawable.singapore , null, "p1", "Singapore", 0, "203.0.113.102", "443", "443", "udp"));
		servers.add(102, new Server(102, "Singapore", "sing-uh-01-p.ovpn", R.drawable.singapore , null, "p1", "Singapore", 0, "203.0.113.103", "443", "443", "udp"));
		servers.add(103, new Server(103, "Slovakia", "slovakia-hostry-01-p.ovpn", R.drawable.slovakia , null, "p1", "Bratislava", 0, "203.0.113.104", "443", "443", "udp"));
		servers.add(104, new Server(104, "South Africa", "sa-uh-01-p.ovpn", R.drawable.south_africa , null, "p1", "Johannesburg", 0, "203.0.113.105", "443", "443", "udp"));
		servers.add(105, new Server(105, "South Korea", "korea-truxgo-01-p.ovpn", R.drawable.korea , null, "p1", "Seoul", 0, "203.0.113.106", "443", "443", "udp"));
		servers.add(106, new Server(106, "Spain", "spain-ionos-04-p.ovpn", R.drawable.spain , null, "p1", "Madrid", 2, "203.0.113.107", "443", "443", "udp"));
		servers.add(107, new Server(107, "Spain", "spain-ionos-05-p.ovpn", R.drawable.spain , null, "p1", "Madrid", 2, "203.0.113.108", "443", "443", "udp"));
		servers.add(108, new Server(108, "Spain", "spain-gcore-01-p.ovpn", R.drawable.spain , null, "p1", "Madrid", 2, "203.0.113.109", "443", "443", "udp"));
		servers.add(109, new Server(109, "Spain", "spain-ionos-06-p.ovpn", R.drawable.spain , null, "p1", "Madrid", 2, "203.0.113.110", "443", "443", "udp"));
		servers.add(110, new Server(110, "Sweden", "sweden-bv-03-p.ovpn", R.drawable.sweden_1 , null, "p1", "Stockholm", 2, "203.0.113.111", "443", "443", "udp"));
		servers.add(111, new Server(111, "Switzerland", "swiss-itldc-01-p.ovpn", R.drawable.switzerland , null, "p1", "Geneva", 2, "203.0.113.112", "443", "443", "udp"));
		servers.add(112, new Server(112, "Switzerland", "swiss-ish-01-p.ovpn", R.drawable.switzerland , null, "p1", "Zurich", 2, "203.0.113.113", "443", "443", "udp"));
		servers.add(113, new Server(113, "Taiwan", "taiwan-ln-02-p.ovpn", R.drawable.taiwan_1 , null, "p1", "Taipei", 0, "203.0.113.114", "443", "443", "udp"));
		servers.add(114, new Server(114, "Thailand", "thailand-081-p.ovpn", R.drawable.thailand , null, "p1", "Bangkok", 0, "203.0.113.115", "443", "443", "udp"));
		servers.add(115, new Server(115, "Thailand", "thai-lotus-01-p.ovpn", R.drawable.thailand , null, "p1", "Bangkok", 0, "203.0.113.116", "443", "443", "udp"));
		servers.add(116, new Server(116, "Thailand", "thailand-06-p.ovpn", R.drawable.thailand , null, "p1", "Bangkok", 0, "203.0.113.117", "443", "443", "udp"));
		servers.add(117, new Server(117, "Tunisia", "tunisia-safozi-01-p.ovpn", R.drawable.tunisia , null, "p1", "Tunis", 0, "203.0.113.118", "", "443", "tcp"));
		servers.add(118, new Server(118, "Turkey", "turkey-uh-01-p.ovpn", R.drawable.turkey , null, "p1", "Istanbul", 0, "203.0.113.119", "443", "443", "udp"));
		servers.add(119, new Server(119, "Turkey", "turkey-hostry-01-p.ovpn", R.drawable.turkey , null, "p1", "Izmir", 0, "203.0.113.120", "443", "443", "udp"));
		servers.add(120, new Server(120, "UAE", "uae-bv-01-p.ovpn", R.drawable.uae , null, "p1", "Al Fujayrah", 0, "203.0.113.121", "443", "443", "udp"));
		servers.add(121, new Server(121, "UAE", "uae-ish-01-p.ovpn", R.drawable.uae , null, "p1", "Dubai", 0, "203.0.113.122", "443", "443", "udp"));
		servers.add(122, new Server(122, "Ukraine", "ukraine-itldc-01-p.ovpn", R.drawable.ukraine , null, "p1", "Kharkiv", 0, "203.0.113.123", "443", "443", "udp"));
		servers.add(123, new Server(123, "Ukraine", "ukraine-hostry-03-p.ovpn", R.drawable.ukraine , null, "p1", "Kharkiv", 0, "203.0.113.124", "443", "443", "udp"));
		servers.add(124, new Server(124, "Ukraine", "ukraine-gcore-01-p.ovpn", R.drawable.ukraine , null, "p1", "Kyiv", 0, "203.0.113.125", "443", "443", "udp"));
		// The United Kingdom block covers positions 125 to 137 and the USA block 138 to 186.
		// Together they make up 62 of the 189 entries.
		servers.add(125, new Server(125, "United Kingdom", "uk-ionos-05-p.ovpn", R.drawable.united_kingdom , null, "p1", "Gloucester", 1, "203.0.113.126", "443", "443", "udp"));
		servers.add(126, new Server(126, "United Kingdom", "uk-ionos-04-p.ovpn", R.drawable.united_kingdom , null, "p1", "Gloucester", 1, "203.0.113.127", "443", "443", "udp"));
		servers.add(127, new Server(127, "United Kingdom", "uk-ionos-03-p.ovpn", R.drawable.united_kingdom , null, "p1", "Gloucester", 1, "203.0.113.128", "443", "443", "udp"));
		servers.add(128, new Server(128, "United Kingdom", "uk-ionos-02-p.ovpn", R.drawable.united_kingdom , null, "p1", "Gloucester", 1, "203.0.113.129", "443", "443", "udp"));
		servers.add(129, new Server(129, "United Kingdom", "uk-regxa-01-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.130", "443", "443", "udp"));
		servers.add(130, new Server(130, "United Kingdom", "uk-onevps-05-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.131", "443", "443", "udp"));
		servers.add(131, new Server(131, "United Kingdom", "uk-bv-07-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.132", "443", "443", "udp"));
		servers.add(132, new Server(132, "United Kingdom", "uk-bv-london-05-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.133", "443", "443", "udp"));
		servers.add(133, new Server(133, "United Kingdom", "uk-bv-04-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.134", "443", "443", "udp"));
		servers.add(134, new Server(134, "United Kingdom", "uk-bv-06-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.135", "443", "443", "udp"));
		servers.add(135, new Server(135, "United Kingdom", "uk-gcore-01-p.ovpn", R.drawable.united_kingdom , null, "p1", "London", 1, "203.0.113.136", "443", "443", "udp"));
		servers.add(136, new Server(136, "United Kingdom", "uk-ish-01-p.ovpn", R.drawable.united_kingdom , null, "p1", "Manchester", 1, "203.0.113.137", "443", "443", "udp"));
		servers.add(137, new Server(137, "United Kingdom", "uk-ish-02-p.ovpn", R.drawable.united_kingdom , null, "p1", "Manchester", 1, "203.0.113.138", "443", "443", "udp"));
		// add at index 138 needs the list to hold exactly 138 entries at this point. That holds
		// because each earlier line appended exactly one entry.
		servers.add(138, new Server(138, "USA", "usa-atlanta-01-p.ovpn", R.drawable.united_states , null, "p1", "Atlanta", 1, "203.0.113.139", "443", "443", "udp"));
		servers.add(139, new Server(139, "USA", "usa-atlanta-02-p.ovpn", R.drawable.united_states , null, "p1", "Atlanta", 1, "203.0.113.140", "443", "443", "udp"));
		servers.add(140, new Server(140, "USA", "usa-atlanta-03-p.ovpn", R.drawable.united_states , null, "p1", "Atlanta", 1, "203.0.113.141", "443", "443", "udp"));
		servers.add(141, new Server(141, "USA", "usa-ashburn-05-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.142", "443", "443", "udp"));
		servers.add(142, new Server(142, "USA", "usa-ashburn-06-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.143", "443", "443", "udp"));
		servers.add(143, new Server(143, "USA", "usa-bv-aushburn-02-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.144", "443", "443", "udp"));
		servers.add(144, new Server(144, "USA", "usa-bv-aushburn-03-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.145", "443", "443", "udp"));
		servers.add(145, new Server(145, "USA", "usa-bv-02-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.146", "443", "443", "udp"));
		servers.add(146, new Server(146, "USA", "usa-ashburn-bv-04-p.ovpn", R.drawable.united_states , null, "p1", "Ashburn", 1, "203.0.113.147", "443", "443", "udp"));
		servers.add(147, new Server(147, "USA", "usa-itldc-06-p.ovpn", R.drawable.united_states , null, "p1", "Chicago", 1, "203.0.113.148", "443", "443", "udp"));
		servers.add(148, new Server(148, "USA", "usa-itldc-05-p.ovpn", R.drawable.united_states , null, "p1", "Chicago", 1, "203.0.113.149", "443", "443", "udp"));
		servers.add(149, new Server(149, "USA", "usa-bv-01-p.ovpn", R.drawable.united_states , null, "p1", "Chicago", 1, "203.0.113.150", "443", "443", "udp"));
		servers.add(150, new Server(150, "USA", "usa-chicago-03-p.ovpn", R.drawable.united_states , null, "p1", "Chicago", 1, "203.0.113.151", "443", "443", "udp"));
		servers.add(151, new Server(151, "USA", "usa-chicago-bv-04-p.ovpn", R.drawable.united_states , null, "p1", "Chicago", 1, "203.0.113.152", "443", "443", "udp"));
		servers.add(152, new Server(152, "USA", "usa-turnkey-09-p.ovpn", R.drawable.united_states , null, "p1", "Colorado", 1, "203.0.113.153", "443", "443", "udp"));
		servers.add(153, new Server(153, "USA", "usa-turnkey-10-p.ovpn", R.drawable.united_states , null, "p1", "Colorado", 1, "203.0.113.154", "443", "443", "udp"));
		servers.add(154, new Server(154, "USA", "usa-uh-01-p.ovpn", R.drawable.united_states , null, "p1", "Dallas", 1, "203.0.113.155", "443", "443", "udp"));
		servers.add(155, new Server(155, "USA", "usa-ish-02-p.ovpn", R.drawable.united_states , null, "p1", "Dallas", 1, "203.0.113.156", "443", "443", "udp"));
		servers.add(156, new Server(156, "USA", "usa-ionos-04-p.ovpn", R.drawable.united_states , null, "p1", "Kansas City", 1, "203.0.113.157", "443", "443", "udp"));
		servers.add(157, new Server(157, "USA", "usa-ionos-05-p.ovpn", R.drawable.united_states , null, "p1", "Kansas City", 1, "203.0.113.158", "443", "443", "udp"));
		servers.add(158, new Server(158, "USA", "usa-ionos-03-p.ovpn", R.drawable.united_states , null, "p1", "Kansas City", 1, "203.0.113.159", "443", "443", "udp"));
		servers.add(159, new Server(159, "USA", "usa-frantech-05-p.ovpn", R.drawable.united_states , null, "p1", "Las Vegas", 1, "203.0.113.160", "443", "443", "udp"));
		servers.add(160, new Server(160, "USA", "usa-frantech-06-p.ovpn", R.drawable.united_states , null, "p1", "Las Vegas", 1, "203.0.113.161", "443", "443", "udp"));
		servers.add(161, new Server(161, "USA", "usa-frantech-01-p.ovpn", R.drawable.united_states , null, "p1", "Las Vegas", 1, "203.0.113.162", "443", "443", "udp"));
		servers.add(162, new Server(162, "USA", "usa-frantech-02-p.ovpn", R.drawable.united_states , null, "p1", "Las Vegas", 1, "203.0.113.163", "443", "443", "udp"));
		servers.add(163, new Server(163, "USA", "usa-la-bv-01-p.ovpn", R.drawable.united_states , null, "p1", "Los Angeles", 1, "203.0.113.164", "443", "443", "udp"));
		servers.add(164, new Server(164, "USA", "usa-itldc-04-p.ovpn", R.drawable.united_states , null, "p1", "Los Angeles", 1, "203.0.113.165", "443", "443", "udp"));
		servers.add(165, new Server(165, "USA", "usa-itldc-03-p.ovpn", R.drawable.united_states , null, "p1", "Los Angeles", 1, "203.0.113.166", "443", "443", "udp"));
		servers.add(166, new Server(166, "USA", "usa-turnkey-05-p.ovpn", R.drawable.united_states , null, "p1", "Los Angeles", 1, "203.0.113.167", "443", "443", "udp"));
		servers.add(167, new Server(167, "USA", "usa-frantech-12-p.ovpn", R.drawable.united_states , null, "p1", "Miami", 1, "203.0.113.168", "443", "443", "udp"));
		servers.add(168, new Server(168, "USA", "usa-frantech-11-p.ovpn", R.drawable.united_states , null, "p1", "Miami", 1, "203.0.113.169", "443", "443", "udp"));
		servers.add(169, new Server(169, "USA", "usa-itldc-01-p.ovpn", R.drawable.united_states , null, "p1", "Miami", 1, "203.0.113.170", "443", "443", "udp"));
		servers.add(170, new Server(170, "USA", "usa-gcore-02-p.ovpn", R.drawable.united_states , null, "p1", "Miami", 1, "203.0.113.171", "443", "443", "udp"));
		servers.add(171, new Server(171, "USA", "usa-gcore-03-p.ovpn", R.drawable.united_states , null, "p1", "Minneapolis", 1, "203.0.113.172", "443", "443", "udp"));
		servers.add(172, new Server(172, "USA", "usa-gcore-04-p.ovpn", R.drawable.united_states , null, "p1", "Minneapolis", 1, "203.0.113.173", "443", "443", "udp"));
		servers.add(173, new Server(173, "USA", "usa-itldc-02-p.ovpn", R.drawable.united_states , null, "p1", "New Jersey", 1, "203.0.113.174", "443", "443", "udp"));
		servers.add(174, new Server(174, "USA", "usa-pssrv-01-p.ovpn", R.drawable.united_states , null, "p1", "New Jersey", 1, "203.0.113.175", "443", "443", "udp"));
		servers.add(175, new Server(175, "USA", "usa-frantech-09-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.176", "443", "443", "udp"));
		servers.add(176, new Server(176, "USA", "usa-frantech-10-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.177", "443", "443", "udp"));
		servers.add(177, new Server(177, "USA", "usa-frantech-07-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.178", "443", "443", "udp"));
		servers.add(178, new Server(178, "USA", "usa-frantech-08-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.179", "443", "443", "udp"));
		servers.add(179, new Server(179, "USA", "usa-turnkey-06-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.180", "443", "443", "udp"));
		servers.add(180, new Server(180, "USA", "usa-ny-tk-02-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.181", "443", "443", "udp"));
		servers.add(181, new Server(181, "USA", "usa-frantech-03-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.182", "443", "443", "udp"));
		servers.add(182, new Server(182, "USA", "usa-frantech-04-p.ovpn", R.drawable.united_states , null, "p1", "New York", 1, "203.0.113.183", "443", "443", "udp"));
		servers.add(183, new Server(183, "USA", "usa-gcore-01-p.ovpn", R.drawable.united_states , null, "p1", "Santa Clara", 1, "203.0.113.184", "443", "443", "udp"));
		servers.add(184, new Server(184, "USA", "usa-hz-01-p.ovpn", R.drawable.united_states , null, "p1", "Seattle", 1, "203.0.113.185", "443", "443", "udp"));
		servers.add(185, new Server(185, "USA", "usa-seattle-bv-022-p.ovpn", R.drawable.united_states , null, "p1", "Seattle", 1, "203.0.113.186", "443", "443", "udp"));
		servers.add(186, new Server(186, "USA", "usa-ish-01-p.ovpn", R.drawable.united_states , null, "p1", "Tampa", 1, "203.0.113.187", "443", "443", "udp"));
		// The last two entries bring the list to 189 items, indices 0 to 188. A new entry appended
		// after them would take index 189.
		servers.add(187, new Server(187, "Vietnam", "vietnam-vg-01-p.ovpn", R.drawable.vietnam , null, "p1", "Hanoi", 0, "203.0.113.188", "443", "443", "udp"));
		servers.add(188, new Server(188, "Vietnam", "vietnam-vg-02-p.ovpn", R.drawable.vietnam , null, "p1", "Hanoi", 0, "203.0.113.189", "443", "443", "udp"));
		servers.size();
	}
}
