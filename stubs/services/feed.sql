-- The social feed's data (stand-in): status updates, their likes and comments, and the gallery's photos.
-- Status 1 (Bob's) has two likes and two comments; 17 updates in all, so the feed has a second page.
CREATE TABLE status_update (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, status VARCHAR(2000), imageId INT,
	posted TIMESTAMP, postToFacebook BOOLEAN DEFAULT FALSE, postToTwitter BOOLEAN DEFAULT FALSE, postToLinkedin BOOLEAN DEFAULT FALSE);
INSERT INTO status_update (id, conferenceId, personId, status, posted) VALUES
	(1, 1, 2, 'Great keynote this morning on hospital software!', DATEADD('MINUTE', -10, CURRENT_TIMESTAMP)),
	(2, 1, 3, 'Visit us at booth C03 for the generics talk.', DATEADD('MINUTE', -40, CURRENT_TIMESTAMP));
INSERT INTO status_update (id, conferenceId, personId, status, posted)
	SELECT X + 2, 1, MOD(X, 3) + 1, 'Conference note ' || X, DATEADD('MINUTE', -60 - X * 30, CURRENT_TIMESTAMP) FROM SYSTEM_RANGE(1, 15);
ALTER TABLE status_update ALTER COLUMN id RESTART WITH 100;

CREATE TABLE status_like (statusId INT, personId INT, PRIMARY KEY (statusId, personId));
INSERT INTO status_like VALUES (1, 3), (1, 6);

CREATE TABLE status_comment (
	id INT AUTO_INCREMENT PRIMARY KEY, statusId INT, personId INT, conferenceId INT, comment VARCHAR(2000), posted TIMESTAMP);
INSERT INTO status_comment (id, statusId, personId, conferenceId, comment, posted) VALUES
	(1, 1, 3, 1, 'Agreed, very inspiring.', DATEADD('MINUTE', -8, CURRENT_TIMESTAMP)),
	(2, 1, 6, 1, 'Slides anywhere?', DATEADD('MINUTE', -5, CURRENT_TIMESTAMP));
ALTER TABLE status_comment ALTER COLUMN id RESTART WITH 100;

-- Gallery photos: 1 is Alice's own, 2 is Bob's.
CREATE TABLE photo (
	id INT AUTO_INCREMENT PRIMARY KEY, conferenceId INT, personId INT, thumbnailPath VARCHAR(400), originalPath VARCHAR(400),
	caption VARCHAR(400), uploaded TIMESTAMP);
INSERT INTO photo (id, conferenceId, personId, thumbnailPath, originalPath, caption, uploaded) VALUES
	(1, 1, 1, 'http://images.example/files/gallery1_thumb.png', 'http://images.example/files/gallery1.png', '', DATEADD('HOUR', -2, CURRENT_TIMESTAMP)),
	(2, 1, 2, 'http://images.example/files/gallery2_thumb.png', 'http://images.example/files/gallery2.png', '', DATEADD('HOUR', -1, CURRENT_TIMESTAMP));
ALTER TABLE photo ALTER COLUMN id RESTART WITH 100;
