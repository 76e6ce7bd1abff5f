-- Profiles data of the conference web services stand-in (H2): classifications of companies, more people and
-- companies, who viewed whose profile, products and their types, documents, videos and the conference's sponsors.
-- New rows take generated ids (from 100); rows refer to people and companies by login and name.

ALTER TABLE person ADD COLUMN IF NOT EXISTS state VARCHAR(100);
ALTER TABLE company ADD COLUMN IF NOT EXISTS state VARCHAR(100);
ALTER TABLE company ADD COLUMN IF NOT EXISTS dataPoints VARCHAR(2000);
UPDATE person SET state = 'MA' WHERE city = 'Boston';
UPDATE company SET state = 'MA' WHERE city = 'Boston';
UPDATE company SET dataPoints = 'Employees: 120' WHERE name = 'Medica Labs';

CREATE TABLE classification (id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, name VARCHAR(200));
INSERT INTO classification (id, conferenceId, name) VALUES (1, 1, 'Diagnostics'), (2, 1, 'Digital Health');
ALTER TABLE classification ALTER COLUMN id RESTART WITH 100;

INSERT INTO company (name, description, website, logo, booth, city, country, classificationId) VALUES
	('Zenith Imaging', 'Imaging systems and scanners.', 'http://www.zenith.example', 'http://images.example/files/zenith.png', 'E02', 'Munich', 'Germany', 1);

INSERT INTO person (conferenceId, companyId, loginName, password, firstName, lastName, email, jobTitle, photo,
	description, interest, city, country, participationTypeId, accessStart, accessEnd)
	SELECT 1, c.id, LOWER(p.firstName), LOWER(p.firstName) || '123', p.firstName, p.lastName,
		LOWER(p.firstName) || '@mail.example', p.jobTitle, 'http://images.example/files/' || LOWER(p.firstName) || '.png', p.description,
		p.interest, c.city, c.country, p.typeId, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE)
	FROM (VALUES
		('Greta', 'Grant', 'Medica Labs', 'Chemist', 'Assay development.', 'Assays', 1),
		('Hank', 'Hill', 'CarePoint', 'Product Owner', 'Hospital records.', 'Records', 1),
		('Ivy', 'Irwin', 'NovaPharm', 'Pharmacist', 'Drug safety.', 'Safety', 2),
		('Jack', 'Jones', 'Orbit Health', 'Nurse Lead', 'Remote monitoring.', 'Monitoring', 2),
		('Kate', 'King', 'Zenith Imaging', 'Radiologist', 'Reads scans.', 'Imaging', 2),
		('Liam', 'Lane', 'Zenith Imaging', 'Engineer', 'Builds scanners.', 'Hardware', 1),
		('Mona', 'Moss', 'Medica Labs', 'Quality Manager', 'Lab quality.', 'Quality', 1),
		('Nick', 'Nash', 'CarePoint', 'Consultant', 'Rollouts.', 'Training', 1),
		('Olga', 'Owen', 'NovaPharm', 'Regulatory Lead', 'Approvals.', 'Regulation', 2),
		('Paul', 'Park', 'Orbit Health', 'Data Scientist', 'Triage models.', 'Machine learning', 3),
		('Quinn', 'Quill', 'Zenith Imaging', 'Sales Lead', 'Imaging sales.', 'Sales', 1),
		('Rita', 'Ross', 'Medica Labs', 'Technician', 'Sample handling.', 'Logistics', 2))
		AS p(firstName, lastName, companyName, jobTitle, description, interest, typeId)
	JOIN company c ON c.name = p.companyName;

-- Speakers: Paul speaks at two of the agenda's sessions.
INSERT INTO participation_type VALUES (3, 'Speaker');
INSERT INTO session_speaker (sessionId, personId) SELECT s.id, p.id FROM session s, person p
	WHERE s.title IN ('Telemedicine in Practice', 'Data Standards Workshop') AND p.loginName = 'paul';

-- Who opened whose profile.
INSERT INTO profile_view (viewerId, personId) VALUES (2, 1), (3, 1), (1, 2);

CREATE TABLE product_type (id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, name VARCHAR(200));
INSERT INTO product_type (id, conferenceId, name) VALUES (1, 1, 'Equipment'), (2, 1, 'Software'), (3, 1, 'Medicine');
ALTER TABLE product_type ALTER COLUMN id RESTART WITH 100;

CREATE TABLE product (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, companyId INT, productTypeId INT, name VARCHAR(200),
	description VARCHAR(2000));
INSERT INTO product (id, conferenceId, companyId, productTypeId, name, description) VALUES
	(1, 1, 1, 1, 'Blood Analyzer X2', 'Runs 200 blood tests an hour.'),
	(2, 1, 2, 2, 'CareRecord', 'Electronic records for hospitals.'),
	(3, 1, 3, 3, 'NovaCillin', 'A generic antibiotic.'),
	(4, 1, 4, 2, 'OrbitVisit', 'Video visits with doctors.'),
	(5, 1, 1, 1, 'Urine Strip Reader', '');
ALTER TABLE product ALTER COLUMN id RESTART WITH 100;

CREATE TABLE document (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, companyId INT, fileName VARCHAR(200),
	path VARCHAR(400), sizeKb INT, showToCompany BOOLEAN DEFAULT TRUE);
INSERT INTO document (id, conferenceId, personId, companyId, fileName, path, sizeKb) VALUES
	(1, 1, 1, 1, 'Lab brochure.pdf', 'http://www.medica.example/files/lab brochure.pdf', 240),
	(2, 1, 2, 2, 'CareRecord overview.pptx', 'http://www.carepoint.example/files/carerecord.pptx', 1200),
	(3, 1, 1, 1, 'Price list.xls', 'http://www.medica.example/files/prices.xls', 35);
ALTER TABLE document ALTER COLUMN id RESTART WITH 100;

CREATE TABLE video (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, companyId INT, title VARCHAR(200),
	path VARCHAR(400), sizeKb INT, thumbnail VARCHAR(400), showToCompany BOOLEAN DEFAULT TRUE);
INSERT INTO video (id, conferenceId, personId, companyId, title, path, sizeKb, thumbnail) VALUES
	(1, 1, 1, 1, 'Analyzer demo', 'http://videos.example/watch/analyzer', 5400, 'http://videos.example/vi/analyzer/default.jpg'),
	(2, 1, 3, 3, 'Generics explained', 'http://videos.example/watch/generics', 8100, 'http://videos.example/vi/generics/default.jpg');
ALTER TABLE video ALTER COLUMN id RESTART WITH 100;

-- Sponsors by level (rank orders the levels); companyId 0: a sponsor with no company profile, shown by its website.
CREATE TABLE sponsor (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, level VARCHAR(50), rank INT, name VARCHAR(200),
	address VARCHAR(400), website VARCHAR(200), logo VARCHAR(200), companyId INT, description VARCHAR(2000));
INSERT INTO sponsor (id, conferenceId, level, rank, name, address, website, logo, companyId, description) VALUES
	(1, 1, 'Gold', 1, 'Medica Labs', 'Boston, USA', 'http://www.medica.example', 'http://images.example/files/medica.png', 1, 'Lead sponsor.'),
	(2, 1, 'Gold', 1, 'NovaPharm', 'Berlin, Germany', 'http://www.novapharm.example', 'http://images.example/files/novapharm.png', 3, 'Lunch sponsor.'),
	(3, 1, 'Silver', 2, 'City Health Board', 'Dubai, UAE', 'www.cityhealth.example', 'http://images.example/files/cityhealth.png', 0, 'Public partner.');
ALTER TABLE sponsor ALTER COLUMN id RESTART WITH 100;

-- The favourites that these lists read (the favourites' own data file makes the same tables when it loads first).
CREATE TABLE IF NOT EXISTS favourite_person (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
CREATE TABLE IF NOT EXISTS favourite_company (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
CREATE TABLE IF NOT EXISTS favourite_product (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
