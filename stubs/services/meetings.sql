-- Meetings data of the conference web services stand-in (H2), loaded after conference.sql.
-- A row of `meeting` is one invitation: the meeting's organiser and one invitee. The rows of one meeting share meetingId
-- (a group meeting has several). status: Awaiting, Confirmed, Declined, Cancelled, Transferred.
CREATE TABLE meeting_booth (id INT PRIMARY KEY, name VARCHAR(100), location VARCHAR(200), companyId INT);
INSERT INTO meeting_booth VALUES (1, 'Meeting Lounge', 'Hall 1', NULL), (2, 'Company Booth', 'Exhibitor hall', NULL);

CREATE TABLE meeting (
	id INT AUTO_INCREMENT PRIMARY KEY, meetingId INT, conferenceId INT, organizerId INT, inviteeId INT,
	status VARCHAR(20), meetingDate DATE, slotTime VARCHAR(40), subject VARCHAR(200), description VARCHAR(2000),
	boothId INT, location VARCHAR(200), category VARCHAR(20) DEFAULT 'Partnering', isGroupMeeting BOOLEAN DEFAULT FALSE,
	requestMoment TIMESTAMP DEFAULT CURRENT_TIMESTAMP, responseMoment TIMESTAMP);
-- Bob asked Alice for a meeting tomorrow (awaiting her answer); Alice and Carol meet today (confirmed).
INSERT INTO meeting (id, meetingId, conferenceId, organizerId, inviteeId, status, meetingDate, slotTime, subject, description, boothId, location) VALUES
	(1, 1, 1, 2, 1, 'Awaiting', DATEADD('DAY', 1, CURRENT_DATE), '10:00AM - 10:30AM', 'Lab software demo', 'A look at our lab module.', 1, 'Hall 1'),
	(2, 2, 1, 1, 3, 'Confirmed', CURRENT_DATE, '2:00PM - 2:30PM', 'Generics supply', 'Supply for next year.', 1, 'Hall 1');
ALTER TABLE meeting ALTER COLUMN id RESTART WITH 100;

CREATE TABLE meeting_history (
	id INT AUTO_INCREMENT PRIMARY KEY, meetingId INT, status VARCHAR(20), description VARCHAR(500),
	creationMoment TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO meeting_history (meetingId, status, description) VALUES
	(1, 'Awaiting', 'Bob Brown requested the meeting'),
	(2, 'Awaiting', 'Alice Adams requested the meeting'),
	(2, 'Confirmed', 'Carol Clark confirmed the meeting');

CREATE TABLE meeting_duration (conferenceId INT, minutes INT);
INSERT INTO meeting_duration VALUES (1, 30), (1, 60);

-- A person's own availability per date and slot, made when first asked for (see GetMeetingAvailability).
CREATE TABLE meeting_availability (
	id INT AUTO_INCREMENT PRIMARY KEY, personId INT, meetingDate DATE, slotTime VARCHAR(40), available BOOLEAN DEFAULT TRUE);

-- What the login tells of meetings (GetAuthenticateUser_V3): each person's right to request and send meeting requests,
-- and each conference's after-hours and duration choices, meeting rooms, places and evening window
-- (GetConferenceVirtualMeetingDates). Frank has no right to request meetings.
ALTER TABLE person ADD (canRequestMeeting BOOLEAN DEFAULT TRUE, canSendMeetingRequest BOOLEAN DEFAULT TRUE);
UPDATE person SET canRequestMeeting = FALSE, canSendMeetingRequest = FALSE WHERE loginName = 'frank';
ALTER TABLE conference ADD (allowAfterHours BOOLEAN DEFAULT TRUE, allowCustomDuration BOOLEAN DEFAULT TRUE,
	sponsorRoom BOOLEAN DEFAULT TRUE, nonSponsorRoom BOOLEAN DEFAULT TRUE, privateRoom BOOLEAN DEFAULT TRUE,
	semiPrivateRoom BOOLEAN DEFAULT TRUE, tables BOOLEAN DEFAULT TRUE, meetingPoint VARCHAR(200) DEFAULT 'Meeting Lounge',
	suggestedLocation VARCHAR(200) DEFAULT 'Hall A', eveningStart VARCHAR(20) DEFAULT '6:00 PM', eveningEnd VARCHAR(20) DEFAULT '10:00 PM');
