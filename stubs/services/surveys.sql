-- Surveys, alerts, FAQ and floor plan data of the conference web services stand-in (H2), loaded after conference.sql.
-- Survey dates are computed from the day the store loads.

CREATE TABLE survey (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, title VARCHAR(200), description VARCHAR(1000),
	fromDate DATE, toDate DATE, isActive BOOLEAN DEFAULT TRUE);
INSERT INTO survey (id, conferenceId, title, description, fromDate, toDate) VALUES
	(1, 1, 'Conference Feedback', 'Tell us how the expo went.', DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE)),
	(2, 1, 'Exhibitor Survey', 'Your view of the exhibition hall.', DATEADD('DAY', -1, CURRENT_DATE), DATEADD('DAY', 2, CURRENT_DATE)),
	(3, 1, 'Pre-conference Survey', '', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', -3, CURRENT_DATE)),
	(4, 1, 'Follow-up Survey', 'After the event.', DATEADD('DAY', 5, CURRENT_DATE), DATEADD('DAY', 20, CURRENT_DATE));
ALTER TABLE survey ALTER COLUMN id RESTART WITH 100;

-- answerType: RadioButton, CheckBox, TextArea or TextBox.
CREATE TABLE survey_question (
	id INT AUTO_INCREMENT PRIMARY KEY, surveyId INT, question VARCHAR(500), answerType VARCHAR(20), sortOrder INT);
INSERT INTO survey_question (id, surveyId, question, answerType, sortOrder) VALUES
	(11, 1, 'How would you rate the expo overall?', 'RadioButton', 1),
	(12, 1, 'Which topics interested you?', 'CheckBox', 2),
	(13, 1, 'What should we improve next year?', 'TextArea', 3),
	(21, 2, 'Was the hall easy to find your way around?', 'RadioButton', 1);
ALTER TABLE survey_question ALTER COLUMN id RESTART WITH 100;

CREATE TABLE survey_option (id INT AUTO_INCREMENT PRIMARY KEY, questionId INT, optionText VARCHAR(200));
INSERT INTO survey_option (id, questionId, optionText) VALUES
	(111, 11, 'Excellent'), (112, 11, 'Good'), (113, 11, 'Poor'),
	(121, 12, 'Diagnostics'), (122, 12, 'Software'), (123, 12, 'Pharma'),
	(211, 21, 'Yes'), (212, 21, 'No');
ALTER TABLE survey_option ALTER COLUMN id RESTART WITH 1000;

-- One row per option chosen or text written; a survey counts as taken by a person once it has a row of theirs.
CREATE TABLE survey_response (
	id INT AUTO_INCREMENT PRIMARY KEY, surveyId INT, personId INT, questionId INT, optionId INT,
	answerText VARCHAR(4000), answered TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO survey_response (surveyId, personId, questionId, optionId) VALUES (2, 1, 21, 211);

-- Push alerts sent to a person; isRead turns true once the person opens it.
CREATE TABLE alert (
	id INT AUTO_INCREMENT PRIMARY KEY, personId INT, conferenceId INT, title VARCHAR(200), description VARCHAR(2000),
	created TIMESTAMP, isRead BOOLEAN DEFAULT FALSE);
INSERT INTO alert (id, personId, conferenceId, title, description, created, isRead) VALUES
	(1, 1, 1, 'Keynote moved', 'The opening keynote now starts in Hall B.', DATEADD('HOUR', -1, CURRENT_TIMESTAMP), FALSE),
	(2, 1, 1, 'Lunch is served', 'Lunch is served in the atrium until 2 PM.', DATEADD('HOUR', -3, CURRENT_TIMESTAMP), FALSE),
	(3, 1, 1, 'Welcome', 'Welcome to the Health Expo.', DATEADD('DAY', -1, CURRENT_TIMESTAMP), TRUE),
	(4, 2, 1, 'Booth check', 'Please confirm your booth set-up.', DATEADD('HOUR', -2, CURRENT_TIMESTAMP), FALSE);
ALTER TABLE alert ALTER COLUMN id RESTART WITH 100;

CREATE TABLE faq (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, question VARCHAR(500), answer VARCHAR(2000),
	isActive BOOLEAN DEFAULT TRUE, sortOrder INT);
INSERT INTO faq (id, conferenceId, question, answer, isActive, sortOrder) VALUES
	(1, 1, 'Where is the registration desk?', 'At the main entrance of the exhibition hall.', TRUE, 1),
	(2, 1, 'Is there Wi-Fi?', 'Yes, join the network HealthExpo; no password is needed.', TRUE, 2),
	(3, 1, 'Can I bring a guest?', 'Guest passes are no longer sold.', FALSE, 3);
ALTER TABLE faq ALTER COLUMN id RESTART WITH 100;

-- role: who may see the plan ('User' or 'Admin').
CREATE TABLE floor_plan (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, title VARCHAR(200), urlPath VARCHAR(400), role VARCHAR(20));
INSERT INTO floor_plan (id, conferenceId, title, urlPath, role) VALUES
	(1, 1, 'Exhibition Hall', 'http://www.alrira.com/files/floorplan.pdf', 'User'),
	(2, 1, 'Conference Level', 'http://www.alrira.com/files/conferencelevel.png', 'User'),
	(3, 1, 'Service Areas', 'http://www.alrira.com/files/service.pdf', 'Admin');
ALTER TABLE floor_plan ALTER COLUMN id RESTART WITH 100;
