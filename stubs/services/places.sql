-- Around Me's places (stand-in for Google's Places data), near the venue at 42.3454,-71.0443. type is the Places type the
-- app searches for; the Grand Harbor Inn lies beyond the 5 km search radius. No place is an ATM.
CREATE TABLE place (
	id INT PRIMARY KEY, reference VARCHAR(100), type VARCHAR(50), name VARCHAR(200), vicinity VARCHAR(200), address VARCHAR(300),
	phone VARCHAR(50), website VARCHAR(200), icon VARCHAR(200), lat DOUBLE, lng DOUBLE);
INSERT INTO place VALUES
	(1, 'ref-seaport-hotel', 'lodging', 'Seaport Hotel', '1 Seaport Ln, Boston', '1 Seaport Ln, Boston, MA 02210, United States',
		'(617) 555-0101', 'http://www.seaporthotel.example', 'http://images.example/files/lodging.png', 42.3489, -71.0418),
	(2, 'ref-harbor-view', 'lodging', 'Harbor View Hotel', '70 Sleeper St, Boston', '70 Sleeper St, Boston, MA 02210, United States',
		'(617) 555-0102', 'http://www.harborview.example', 'http://images.example/files/lodging.png', 42.3526, -71.0489),
	(3, 'ref-grand-harbor', 'lodging', 'Grand Harbor Inn', '9 Shore Rd, Quincy', '9 Shore Rd, Quincy, MA 02169, United States',
		'(617) 555-0103', 'http://www.grandharbor.example', 'http://images.example/files/lodging.png', 42.2529, -71.0023),
	(4, 'ref-dockside-grill', 'restaurant', 'Dockside Grill', '12 Fan Pier Blvd, Boston', '12 Fan Pier Blvd, Boston, MA 02210, United States',
		'(617) 555-0104', 'http://www.docksidegrill.example', 'http://images.example/files/restaurant.png', 42.3531, -71.0443),
	(5, 'ref-bean-cafe', 'cafe', 'Bean There Cafe', '300 Summer St, Boston', '300 Summer St, Boston, MA 02210, United States',
		'(617) 555-0105', 'http://www.beanthere.example', 'http://images.example/files/cafe.png', 42.3500, -71.0480),
	(6, 'ref-seaport-cinema', 'movie_theater', 'Seaport Cinema', '60 Seaport Blvd, Boston', '60 Seaport Blvd, Boston, MA 02210, United States',
		'(617) 555-0106', 'http://www.seaportcinema.example', 'http://images.example/files/movie.png', 42.3510, -71.0440),
	(7, 'ref-harbor-mall', 'shopping_mall', 'Harbor Mall', '100 Northern Ave, Boston', '100 Northern Ave, Boston, MA 02210, United States',
		'(617) 555-0107', 'http://www.harbormall.example', 'http://images.example/files/mall.png', 42.3505, -71.0400),
	(8, 'ref-city-hospital', 'hospital', 'City General Hospital', '1 Medical Way, Boston', '1 Medical Way, Boston, MA 02118, United States',
		'(617) 555-0108', 'http://www.citygeneral.example', 'http://images.example/files/hospital.png', 42.3358, -71.0725),
	(9, 'ref-care-pharmacy', 'pharmacy', 'CarePlus Pharmacy', '250 A St, Boston', '250 A St, Boston, MA 02210, United States',
		'(617) 555-0109', 'http://www.careplus.example', 'http://images.example/files/pharmacy.png', 42.3440, -71.0520);
