-- Agenda data of the conference web services stand-in (H2): sessions (dated around the day the store loads), tracks,
-- speakers, my schedule, presentations, ratings, comments with their likes and replies, speaker
-- comments, the session evaluation, device-calendar links and the emails the services were asked to send.
-- Session and speaker notes are the notes' table (notes.sql). Conference 122 is a multi-event conference (its person, gina, chooses one of its events before the agenda).

INSERT INTO conference VALUES (122, 'Benefits Summit', 'http://www.alrira.com', 'info@summit.example', '/files/logo.png',
	'/files/floorplan.pdf', 0, DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE));
INSERT INTO person (id, conferenceId, companyId, loginName, password, firstName, lastName, email, jobTitle, photo,
	description, interest, city, country, participationTypeId, oneTimePassword, accessStart, accessEnd) VALUES
	(120, 122, 2, 'gina', 'gina123', 'Gina', 'Gray', 'gina@carepoint.example', 'HR Director', 'http://images.example/files/gina.png',
		'Runs employee benefits.', 'Benefits', 'Dubai', 'UAE', 1, FALSE, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', 30, CURRENT_DATE));

CREATE TABLE agenda_event (id INT PRIMARY KEY, conferenceId INT, name VARCHAR(200), logo VARCHAR(200));
INSERT INTO agenda_event VALUES
	(1, 122, 'Employer Health Forum', '/files/forum.png'),
	(2, 122, 'Wellness Workshop Day', '/files/wellness.png');

CREATE TABLE agenda_track (id INT PRIMARY KEY, conferenceId INT, name VARCHAR(200));
INSERT INTO agenda_track VALUES (1, 1, 'Diagnostics'), (2, 1, 'Digital Health'), (3, 122, 'Benefits');

-- A session: trackId NULL is shown under "Others"; eventName is the event of a multi-event conference.
CREATE TABLE session (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, eventName VARCHAR(200), trackId INT, title VARCHAR(300),
	summary VARCHAR(2000), location VARCHAR(200), sessionDate DATE, startTime TIME, endTime TIME, isLink BOOLEAN DEFAULT TRUE,
	isActive BOOLEAN DEFAULT TRUE, websiteUrl VARCHAR(200), medicalTourismId INT DEFAULT 0);
INSERT INTO session (id, conferenceId, eventName, trackId, title, summary, location, sessionDate, startTime, endTime, isLink) VALUES
	(1, 1, NULL, NULL, 'Opening Keynote', 'The year ahead in diagnostics and care.', 'Main Hall', CURRENT_DATE, '09:00:00', '10:00:00', TRUE),
	(2, 1, NULL, NULL, 'Registration and Welcome', 'Badges and welcome coffee.', 'Lobby', DATEADD('DAY', -1, CURRENT_DATE), '08:00:00', '09:00:00', TRUE),
	(3, 1, NULL, 1, 'Lab Automation Trends', 'Robotics and sample tracking in the modern lab.', 'Room A', CURRENT_DATE, '10:30:00', '11:30:00', TRUE),
	(4, 1, NULL, NULL, 'Networking Lunch', 'Lunch in the foyer.', 'Foyer', CURRENT_DATE, '12:00:00', '13:00:00', FALSE),
	(5, 1, NULL, 2, 'Telemedicine in Practice', 'Remote consultations that work.', 'Room B', CURRENT_DATE, '14:00:00', '15:00:00', TRUE),
	(6, 1, NULL, 2, 'Data Standards Workshop', 'Hands-on with interoperability standards.', 'Room A', DATEADD('DAY', 1, CURRENT_DATE), '09:30:00', '11:00:00', TRUE),
	(7, 1, NULL, 1, 'Closing Panel', 'What we learned this week.', 'Main Hall', DATEADD('DAY', 2, CURRENT_DATE), '16:00:00', '17:00:00', TRUE),
	(8, 122, 'Employer Health Forum', 3, 'Designing Benefit Plans', 'Plans people use.', 'Hall 1', CURRENT_DATE, '10:00:00', '11:00:00', TRUE),
	(9, 122, 'Wellness Workshop Day', 3, 'Workplace Wellness Lab', 'Programs that keep staff well.', 'Studio', CURRENT_DATE, '13:00:00', '14:00:00', TRUE);
ALTER TABLE session ALTER COLUMN id RESTART WITH 100;

CREATE TABLE session_speaker (sessionId INT, personId INT, PRIMARY KEY (sessionId, personId));
INSERT INTO session_speaker VALUES (1, 2), (3, 3), (3, 6), (5, 4), (6, 6), (7, 3), (8, 120);

-- My schedule: the sessions a person added (they are its attendees).
CREATE TABLE my_schedule (personId INT, sessionId INT, conferenceId INT, PRIMARY KEY (personId, sessionId));
INSERT INTO my_schedule VALUES (1, 1, 1), (2, 3, 1), (6, 3, 1);

-- Device-calendar events synced from My Schedule (eventType Agenda or Meeting).
CREATE TABLE mobile_calendar (
	personId INT, conferenceId INT, eventType VARCHAR(20), eventId BIGINT, calendarId BIGINT, deviceId VARCHAR(100),
	PRIMARY KEY (personId, eventType, eventId));

CREATE TABLE session_presentation (id INT AUTO_INCREMENT PRIMARY KEY, sessionId INT, fileName VARCHAR(200), filePath VARCHAR(300));
INSERT INTO session_presentation (sessionId, fileName, filePath) VALUES
	(3, 'lab-automation.pdf', '/files/lab-automation.pdf'), (3, 'sample-tracking.pptx', '/files/sample-tracking.pptx');

CREATE TABLE speaker_rating (sessionId INT, speakerId INT, personId INT, rating INT, PRIMARY KEY (sessionId, speakerId, personId));

CREATE TABLE session_comment (id INT AUTO_INCREMENT PRIMARY KEY, sessionId INT, personId INT, message VARCHAR(4000), postedAt TIMESTAMP);
INSERT INTO session_comment (id, sessionId, personId, message, postedAt) VALUES
	(1, 3, 2, 'Great overview of lab robotics.', DATEADD('HOUR', -2, CURRENT_TIMESTAMP));
ALTER TABLE session_comment ALTER COLUMN id RESTART WITH 100;
CREATE TABLE session_comment_like (commentId INT, personId INT, PRIMARY KEY (commentId, personId));
INSERT INTO session_comment_like VALUES (1, 3);
CREATE TABLE session_inner_comment (id INT AUTO_INCREMENT PRIMARY KEY, commentId INT, personId INT, message VARCHAR(4000), postedAt TIMESTAMP);
INSERT INTO session_inner_comment (id, commentId, personId, message, postedAt) VALUES
	(1, 1, 3, 'Agreed, the tracking demo was the best part.', DATEADD('MINUTE', -30, CURRENT_TIMESTAMP));
ALTER TABLE session_inner_comment ALTER COLUMN id RESTART WITH 100;

-- Comments on a speaker of a session, their likes and replies.
CREATE TABLE speaker_comment (id INT AUTO_INCREMENT PRIMARY KEY, sessionId INT, speakerId INT, personId INT, message VARCHAR(4000), postedAt TIMESTAMP);
INSERT INTO speaker_comment (id, sessionId, speakerId, personId, message, postedAt) VALUES
	(1, 3, 3, 2, 'Carol explained sample tracking very clearly.', DATEADD('DAY', -1, CURRENT_TIMESTAMP));
ALTER TABLE speaker_comment ALTER COLUMN id RESTART WITH 100;
CREATE TABLE speaker_comment_like (commentId INT, personId INT, PRIMARY KEY (commentId, personId));
INSERT INTO speaker_comment_like VALUES (1, 6);
CREATE TABLE speaker_inner_comment (id INT AUTO_INCREMENT PRIMARY KEY, commentId INT, personId INT, message VARCHAR(4000), postedAt TIMESTAMP);
ALTER TABLE speaker_inner_comment ALTER COLUMN id RESTART WITH 100;

-- The session evaluation of a conference: questions with their options, and the answers given per session.
CREATE TABLE session_survey (id INT PRIMARY KEY, conferenceId INT, title VARCHAR(200));
INSERT INTO session_survey VALUES (1, 1, 'Session Evaluation');
CREATE TABLE session_survey_question (id INT PRIMARY KEY, surveyId INT, position INT, question VARCHAR(500), answerType VARCHAR(20));
INSERT INTO session_survey_question VALUES
	(501, 1, 1, 'How useful was this session?', 'RadioButton'),
	(502, 1, 2, 'What could be improved?', 'TextArea');
CREATE TABLE session_survey_option (id INT PRIMARY KEY, questionId INT, text VARCHAR(200));
INSERT INTO session_survey_option VALUES (601, 501, 'Very useful'), (602, 501, 'Somewhat useful'), (603, 501, 'Not useful');
CREATE TABLE session_survey_answer (
	id INT AUTO_INCREMENT PRIMARY KEY, surveyId INT, sessionId INT, personId INT, questionId INT, optionId INT, answerText VARCHAR(4000));

-- Emails the services were asked to send (the agenda, a personal schedule).
CREATE TABLE agenda_email (id INT AUTO_INCREMENT PRIMARY KEY, kind VARCHAR(20), personId INT, conferenceId INT,
	address VARCHAR(200), body VARCHAR(20000), sentAt TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
