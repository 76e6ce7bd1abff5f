-- Social media data (stand-in): the conference's pages and blog feed (GetConferenceUrls' keys), its tweets
-- (GetTwitterFeed) and its blog posts, from which the blog's RSS document is made and served at the Blog URL's path.
INSERT INTO conference_url (conferenceId, keyName, value) VALUES
	(1, 'Facebook', 'https://www.facebook.com/healthexpo.example'),
	(1, 'TwitterFeed', 'https://twitter.com/healthexpo_example?ref=app&amp;lang=en'),
	(1, 'Linkedin', 'https://www.linkedin.com/company/healthexpo-example'),
	(1, 'Blog', 'http://blog.healthexpo.example/feeds/posts/default.rss');

CREATE TABLE tweet (
	id BIGINT PRIMARY KEY, conferenceId INT, screenName VARCHAR(100), userDescription VARCHAR(400), profileImage VARCHAR(400),
	text VARCHAR(400), createdAt TIMESTAMP);
INSERT INTO tweet VALUES
	(900000000000000002, 1, 'healthexpo_example', 'The Health Expo, every December.', 'http://images.example/files/healthexpo.png',
		'Doors open at 9:00 in Hall A. See you there!', DATEADD('HOUR', -1, CURRENT_TIMESTAMP)),
	(900000000000000001, 1, 'healthexpo_example', 'The Health Expo, every December.', 'http://images.example/files/healthexpo.png',
		'Registration is open for the diagnostics workshop.', DATEADD('HOUR', -20, CURRENT_TIMESTAMP));

CREATE TABLE blog_post (id INT PRIMARY KEY, conferenceId INT, title VARCHAR(400), link VARCHAR(400), published TIMESTAMP);
INSERT INTO blog_post VALUES
	(1, 1, 'Five sessions not to miss', 'http://blog.healthexpo.example/2026/12/five-sessions.html', TIMESTAMP '2026-12-01 09:30:00'),
	(2, 1, 'Meet our keynote speakers', 'http://blog.healthexpo.example/2026/11/keynotes.html', TIMESTAMP '2026-11-20 14:00:00');

INSERT INTO stored_file (path, data)
	SELECT '/feeds/posts/default.rss', STRINGTOUTF8('<?xml version="1.0" encoding="UTF-8"?><rss version="2.0"><channel><title>Health Expo blog</title>'
		|| LISTAGG('<item><title>' || title || '</title><link>' || link || '</link><pubDate>'
			|| FORMATDATETIME(published, 'EEE, dd MMM yyyy HH:mm:ss', 'en', 'GMT') || ' +0000</pubDate></item>', '')
			WITHIN GROUP (ORDER BY published DESC)
		|| '</channel></rss>')
	FROM blog_post WHERE conferenceId = 1;
