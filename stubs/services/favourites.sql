-- Favourites of the conference web services stand-in (H2): each person's own tags, and the people, companies and
-- products a person keeps as favourites, each under one of that person's tags (tagId 0: untagged).

CREATE TABLE tag (id INT AUTO_INCREMENT PRIMARY KEY, personId INT, name VARCHAR(200));
INSERT INTO tag (id, personId, name) VALUES (1, 1, 'Leads'), (2, 1, 'Partners'), (3, 2, 'Suppliers');
ALTER TABLE tag ALTER COLUMN id RESTART WITH 100;

CREATE TABLE favourite_person (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
INSERT INTO favourite_person VALUES (1, 2, 1), (1, 3, 0);

CREATE TABLE favourite_company (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
INSERT INTO favourite_company VALUES (1, 2, 1), (1, 3, 2), (1, 4, 0);

CREATE TABLE favourite_product (personId INT, targetId INT, tagId INT, PRIMARY KEY (personId, targetId));
INSERT INTO favourite_product VALUES (1, 2, 1), (1, 4, 0);
