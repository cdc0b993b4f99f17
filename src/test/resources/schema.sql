create table item (id int primary key, name varchar(64));
insert into item values (1, 'apple'), (2, 'avocado'), (3, 'banana');
