-- Schema and sample data of the conference web services stand-in (H2). Loaded first; the other *.sql files of this
-- folder follow in name order and may add tables, columns and rows. Dates are computed from the day the store loads.

CREATE TABLE stored_file (path VARCHAR(400) PRIMARY KEY, data VARBINARY);

CREATE TABLE conference (
	id INT PRIMARY KEY, name VARCHAR(200), website VARCHAR(200), email VARCHAR(200), logo VARCHAR(200),
	floorPlanUrl VARCHAR(200), splash INT, startDate DATE, endDate DATE);
INSERT INTO conference VALUES (1, 'Health Expo', 'http://www.alrira.com', 'info@conference.example', 'http://images.example/files/logo.png',
	'http://images.example/files/floorplan.pdf', 0, DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE));

CREATE TABLE company (
	id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(200), description VARCHAR(2000), website VARCHAR(200),
	logo VARCHAR(200), booth VARCHAR(50), city VARCHAR(100), country VARCHAR(100), classificationId INT);
INSERT INTO company (id, name, description, website, logo, booth, city, country, classificationId) VALUES
	(1, 'Medica Labs', 'Diagnostics and laboratory equipment.', 'http://www.medica.example', 'http://images.example/files/medica.png', 'A12', 'Boston', 'USA', 1),
	(2, 'CarePoint', 'Hospital software.', 'http://www.carepoint.example', 'http://images.example/files/carepoint.png', 'B07', 'Dubai', 'UAE', 2),
	(3, 'NovaPharm', 'Generic medicines.', 'http://www.novapharm.example', 'http://images.example/files/novapharm.png', 'C03', 'Berlin', 'Germany', 1),
	(4, 'Orbit Health', 'Telemedicine services.', 'http://www.orbit.example', 'http://images.example/files/orbit.png', 'D21', 'London', 'UK', 2);
ALTER TABLE company ALTER COLUMN id RESTART WITH 100;

-- Person 1 is the usual user; 4 must set a new one-time password; 5's access period is over.
CREATE TABLE person (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, companyId INT, loginName VARCHAR(100), password VARCHAR(100),
	firstName VARCHAR(100), lastName VARCHAR(100), email VARCHAR(200), jobTitle VARCHAR(200), photo VARCHAR(200),
	description VARCHAR(2000), interest VARCHAR(500), city VARCHAR(100), country VARCHAR(100), participationTypeId INT,
	oneTimePassword BOOLEAN DEFAULT FALSE, accessStart DATE, accessEnd DATE, loginCount INT DEFAULT 0);
INSERT INTO person (id, conferenceId, companyId, loginName, password, firstName, lastName, email, jobTitle, photo,
	description, interest, city, country, participationTypeId, oneTimePassword, accessStart, accessEnd) VALUES
	(1, 1, 1, 'alice', 'alice123', 'Alice', 'Adams', 'alice@medica.example', 'Lab Director', 'http://images.example/files/alice.png',
		'Runs the diagnostics lab.', 'Diagnostics', 'Boston', 'USA', 1, FALSE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE)),
	(2, 1, 2, 'bob', 'bob123', 'Bob', 'Brown', 'bob@carepoint.example', 'Sales Manager', 'http://images.example/files/bob.png',
		'Sells hospital software.', 'Software', 'Dubai', 'UAE', 1, FALSE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE)),
	(3, 1, 3, 'carol', 'carol123', 'Carol', 'Clark', 'carol@novapharm.example', 'Researcher', 'http://images.example/files/carol.png',
		'Works on generics.', 'Pharma', 'Berlin', 'Germany', 2, FALSE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE)),
	(4, 1, 4, 'dave', 'temp4', 'Dave', 'Dunn', 'dave@orbit.example', 'Physician', 'http://images.example/files/dave.png',
		'Telemedicine.', 'Remote care', 'London', 'UK', 2, TRUE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE)),
	(5, 1, 1, 'erin', 'erin123', 'Erin', 'Evans', 'erin@medica.example', 'Analyst', 'http://images.example/files/erin.png',
		'Data analysis.', 'Statistics', 'Boston', 'USA', 1, FALSE, DATEADD('DAY', -60, CURRENT_DATE), DATEADD('DAY', -10, CURRENT_DATE)),
	(6, 1, 2, 'frank', 'frank123', 'Frank', 'Fisher', 'frank@carepoint.example', 'Engineer', 'http://images.example/files/frank.png',
		'Builds integrations.', 'Interoperability', 'Dubai', 'UAE', 1, FALSE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE));
ALTER TABLE person ALTER COLUMN id RESTART WITH 100;

CREATE TABLE participation_type (id INT PRIMARY KEY, name VARCHAR(100));
INSERT INTO participation_type VALUES (1, 'Exhibitor'), (2, 'Visitor');

-- The conference's links by key (AndroidSplash, Facebook, TwitterFeed, Linkedin, ...).
CREATE TABLE conference_url (conferenceId INT, keyName VARCHAR(100), value VARCHAR(400));

-- Whose profile each person opened (GetProfilesCount's whoViewMeCount), and the app's usage records.
CREATE TABLE profile_view (viewerId INT, personId INT);
CREATE TABLE mobile_track (personId INT, conferenceId INT, pageName VARCHAR(100), deviceType VARCHAR(50), visited VARCHAR(50));

-- The logins mailed to people who asked for them (SendLoginCredentials), and the devices registered for push messages.
CREATE TABLE login_mail (personId INT, email VARCHAR(200), loginName VARCHAR(100), sentAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE push_registration (regId VARCHAR(400), registeredAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
