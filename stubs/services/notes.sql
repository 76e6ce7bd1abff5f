-- Notes data of the conference web services stand-in (H2), loaded after conference.sql.
-- One table holds every note a person writes: about a person ('Person'), a speaker ('Speaker'), a company ('Company')
-- or a session ('Session'); targetId is the person, company or session, title names a session note's session.

CREATE TABLE note (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, type VARCHAR(20), targetId INT,
	title VARCHAR(200), notes VARCHAR(4000), modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO note (id, conferenceId, personId, type, targetId, title, notes) VALUES
	(1, 1, 1, 'Person', 2, NULL, 'Wants a demo of the lab software.'),
	(2, 1, 1, 'Person', 3, NULL, 'Send the generics study.'),
	(3, 1, 1, 'Company', 2, NULL, 'Hospital software; ask about pricing.'),
	(4, 1, 1, 'Company', 3, NULL, 'Possible supplier of reagents.'),
	(5, 1, 1, 'Session', 1, 'Opening Keynote', 'Slides to be shared after the event.'),
	(6, 1, 1, 'Speaker', 6, NULL, 'Clear talk on interoperability.'),
	(7, 1, 2, 'Person', 1, NULL, 'Met at the Medica Labs booth.');
ALTER TABLE note ALTER COLUMN id RESTART WITH 100;

-- Each set of notes the services emailed: to whom, which type, and the notes it held.
CREATE TABLE notes_email (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, type VARCHAR(20), email VARCHAR(200),
	noteCount INT, body VARCHAR(20000), sent TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
