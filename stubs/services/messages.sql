-- Messages data of the conference web services stand-in (H2): one row of `message` per mailbox copy. A sent message
-- gives each recipient a copy in 'Inbox' (unread until opened) and, when the sender's settings keep a copy, the
-- sender a copy in 'Sent Items'; deleting moves a copy to 'Trash', deleting it there removes it.
-- Unread messages of a person: SELECT COUNT(*) FROM message WHERE recipientId = ? AND folder = 'Inbox' AND NOT isRead

CREATE TABLE message (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, ownerId INT, folder VARCHAR(20), isRead BOOLEAN,
	fromPersonId INT, fromName VARCHAR(200), recipientId INT, subject VARCHAR(500), body VARCHAR(8000), sentAt TIMESTAMP);
INSERT INTO message (id, conferenceId, ownerId, folder, isRead, fromPersonId, fromName, recipientId, subject, body, sentAt) VALUES
	(1, 1, 1, 'Inbox', FALSE, 2, 'Bob Brown', 1, 'Booth visit', 'Can we meet at booth B07 tomorrow?', DATEADD('HOUR', -2, CURRENT_TIMESTAMP)),
	(2, 1, 2, 'Sent Items', TRUE, 2, 'Bob Brown', 1, 'Booth visit', 'Can we meet at booth B07 tomorrow?', DATEADD('HOUR', -2, CURRENT_TIMESTAMP)),
	(3, 1, 1, 'Inbox', TRUE, 3, 'Carol Clark', 1, 'Generics study', 'The study results are ready.', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(4, 1, 1, 'Sent Items', TRUE, 1, 'Alice Adams', 6, 'Integration', 'Please send the interface spec.', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(5, 1, 6, 'Inbox', FALSE, 1, 'Alice Adams', 6, 'Integration', 'Please send the interface spec.', DATEADD('DAY', -1, CURRENT_TIMESTAMP)),
	(6, 1, 1, 'Trash', TRUE, 6, 'Frank Fisher', 1, 'Old news', 'Last year''s schedule.', DATEADD('DAY', -3, CURRENT_TIMESTAMP));
ALTER TABLE message ALTER COLUMN id RESTART WITH 100;

CREATE TABLE message_setting (
	id INT AUTO_INCREMENT PRIMARY KEY, personId INT UNIQUE, fromName VARCHAR(200), messageOrdering VARCHAR(4),
	copyToSentItems BOOLEAN);
ALTER TABLE message_setting ALTER COLUMN id RESTART WITH 100;
